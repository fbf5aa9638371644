/*
 * Adapts a raw List of WallInfo entries into cells for the wall's GridView. setItems stores the
 * list reference, and getCount treats a null list as empty. getView builds each cell once through
 * createHolder and keeps the holder in the view's tag. On each bind it loads the remote icon,
 * resets the placeholder and title, and attaches a click listener bound to the position. Each cell
 * is a 104dp box with the icon and title stacked vertically, plus 2dp grey lines along its bottom
 * and left edges.
 */
package com.dranero.escore.ninewall;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.List;

public class WallGridAdapter extends BaseAdapter {
	public WallGridAdapter(Context context) {
		this.context = context;
	}

	Context context;
	/**
	 * Must hold only WallInfo elements with a non-null generalInfo, because getView casts and
	 * dereferences each one without checks; setItems keeps the reference as given.
	 */
	List items;

	private ViewHolder createHolder() {
		ViewHolder holder = new ViewHolder(this);
		
		holder.iconView = new ImageView(context);
		holder.defaultIconView = new ImageView(context);
		holder.iconFrame = new RelativeLayout(context);
		// Both icon views share these params, so they overlap exactly inside the 93x78dp frame;
		// the 10dp top and bottom padding leaves a 58dp-tall image area.
		LayoutParams params = new LayoutParams(DpUtil.dpToPx(context, 93), DpUtil.dpToPx(context, 78));
		android.widget.AbsListView.LayoutParams params2 = new android.widget.AbsListView.LayoutParams(DpUtil.dpToPx(context, 93), DpUtil.dpToPx(context, 78));
		holder.iconView.setPadding(0, DpUtil.dpToPx(context, 10), 0, DpUtil.dpToPx(context, 10));
		holder.iconView.setLayoutParams(params);
		holder.defaultIconView.setLayoutParams(params);
		holder.defaultIconView.setPadding(0, DpUtil.dpToPx(context, 10), 0, DpUtil.dpToPx(context, 10));
		holder.iconFrame.setLayoutParams(params2);
		holder.iconFrame.addView(holder.defaultIconView);
		// Added after the placeholder, so the remote icon draws on top of it and hides the default
		// image once it has one.
		holder.iconFrame.addView(holder.iconView);
		
		holder.titleView=new TextView(context);
		android.widget.AbsListView.LayoutParams params1 = new android.widget.AbsListView.LayoutParams(DpUtil.dpToPx(context, 85), LayoutParams.WRAP_CONTENT);
		holder.titleView.setLayoutParams(params1);
		holder.titleView.setGravity(Gravity.CENTER);
		holder.titleView.setMaxLines(2);
		holder.titleView.setTextColor(Color.rgb(59, 62, 71));
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The negative top padding pulls the title up toward the icon; with 10dp of side padding,
		// the 85dp width leaves 65dp for text.
		holder.titleView.setPadding(DpUtil.dpToPx(context, 10), DpUtil.dpToPx(context, -3), DpUtil.dpToPx(context, 10), DpUtil.dpToPx(context, 7));
		holder.titleView.getPaint().setFakeBoldText(true);
		// This later call overrides setMaxLines(2), so titles are limited to one line.
		holder.titleView.setMaxLines(1);
		
		LinearLayout layout = new LinearLayout(context);
		android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 104));
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		layout.addView(holder.iconFrame);
		layout.addView(holder.titleView);
		
		ImageView imageView = new ImageView(context);
		LayoutParams lParams = new LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 2));
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imageView.setLayoutParams(lParams);
		imageView.setBackgroundColor(Color.rgb(206, 208, 208));
		
		ImageView imageView2 = new ImageView(context);
		LayoutParams lParams2 = new LayoutParams(
				 DpUtil.dpToPx(context, 2),LayoutParams.FILL_PARENT);
		lParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageView2.setLayoutParams(lParams2);
		imageView2.setBackgroundColor(Color.rgb(206, 208, 208));
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		android.widget.AbsListView.LayoutParams rlLayoutParams = new android.widget.AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, DpUtil.dpToPx(context, 104));
		relativeLayout.setLayoutParams(rlLayoutParams);
		relativeLayout.addView(layout);
		
        relativeLayout.addView(imageView2);
        relativeLayout.addView(imageView);
        holder.root = relativeLayout;
		return holder;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh cell is built here; a recycled one already carries the holder stored in its
		// tag below.
		if (convertView == null) {
			holder = createHolder();
			convertView = holder.root;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RemoteImageLoader.INSTANCE.loadImage(context,
				((WallInfo) items.get(position)).generalInfo.wall_icon_Url,
				holder.iconView, 100, 100);
		// Reset on every bind because the cell may be recycled; the remote icon layered above
		// covers it when present.
		holder.defaultIconView.setImageDrawable(ImageLoader
				.fetchDrawable("/res/drawable/grip_icon_defaut.png"));
		
		holder.titleView.setText((((WallInfo) items.get(position)).generalInfo.wall_left_second));
		// A new listener on each bind replaces the old one, so a recycled cell reports its current
		// position, not the one it was built for.
		holder.root.setOnClickListener(new ItemClickListener(this,position));
		
		return convertView;
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
