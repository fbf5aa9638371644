/*
 * Feeds ad entries into list rows built as WallItemView. Each row shows a description, a title, a
 * remotely loaded icon and an action button whose text and style depend on the ad's state. Entries
 * come in through addItems, which appends, or setAds, which replaces the whole list. selectedIndex
 * marks one row's title as selected. Every bind attaches new click and long-click listeners that
 * carry the adapter and that row's entry.
 */
package com.dranero.escore.recommendwall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

public class WallAdapter extends BaseAdapter {
	/**
	 * Stays null until addItems or setAds runs. getCount reports 0 while it is null, so a list
	 * view asks for no rows before then.
	 */
	private List items = null;
	Context context;
	/**
	 * Defaults to 0, so the first row's title is selected until setSelectedIndex is called.
	 */
	private int selectedIndex;

	/**
	 * Overwritten at the start of every getView call, so it only refers to the row currently being
	 * bound.
	 */
	private WallItemView holder;
	private int layoutType;
	private Drawable defaultButtonDrawable;
	private Drawable openButtonDrawable;

	public WallAdapter(Context context, int layoutType) {
		this.context = context;
		this.layoutType = layoutType;
		// Looked up once by path from the shared image cache, then reused as the button background
		// for every row.
		defaultButtonDrawable = SdkConfig.smallImages
				.get("/res/drawable/wall_small_free_button.png");
		openButtonDrawable = SdkConfig.smallImages
				.get("/res/drawable/wall_big_open_button.png");
	}

	public List getItems() {
		return items;
	}

	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	/**
	 * The backing list is created even when the argument is null or empty, so later appends always
	 * have a list to add to.
	 */
	public void addItems(List items) {
		if (this.items == null){
			this.items = new ArrayList();
		}
		if (items != null && items.size() > 0)
			this.items.addAll(items);
	}

	public void setAds(List items) {
		// Copies the argument, so later changes to the caller's list do not reach the adapter. A
		// null argument makes the ArrayList constructor throw NullPointerException.
		this.items = new ArrayList(items);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Returns null only for an empty list. A position outside the list still throws from
		// List.get.
		if (items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup p) {
		holder = null;
		// A new row stores itself as its own tag, so a recycled convertView can be cast straight
		// back to its WallItemView.
		if (convertView == null) {
			holder = new WallItemView(context, layoutType);
			convertView = holder;
			convertView.setTag(holder);
		} else {
			holder = (WallItemView) convertView.getTag();
		}

		// Selection is set on every bind because a recycled row keeps whatever selected state it
		// had for its previous position.
		if (selectedIndex == position) {
			holder.titleView.setSelected(true);
		} else {
			holder.titleView.setSelected(false);
		}

		WallInfo bean = (WallInfo) items.get(position);
		// A null field is shown as an empty string.
		holder.descView.setText(bean.generalInfo.wall_desc == null ? ""
				: bean.generalInfo.wall_desc);
		holder.titleView
				.setText(bean.generalInfo.wall_left_second == null ? ""
						: bean.generalInfo.wall_left_second);
		RemoteImageLoader.INSTANCE.loadImage(context, bean.generalInfo.wall_icon_Url,
				holder.iconView, 100, 100);
		// State 1 shows the download text on the free-button background. State 3 shows the open
		// text right-aligned, with right padding only, on the open-button background. Any other
		// state picks its text from ad_type: for example, state 0 with ad_type 1 shows the open
		// text, while ad_type 0 shows the download text, both on the free-button background.
		switch (bean.state) {
		case 1:
			holder.actionButton.setText(SdkConfig.strings.downloadButtonText);
			holder.actionButton.setPadding(DpUtil.dpToPx(context, 10), 0,
					DpUtil.dpToPx(context, 10), 0);
			holder.actionButton.setGravity(Gravity.CENTER_VERTICAL);
			holder.actionButton.setTextColor(Color.rgb(92, 90, 90));
			holder.actionButton.setShadowLayer(DpUtil.dpToPx(context, 1),
					DpUtil.dpToPx(context, -1), DpUtil.dpToPx(context, -1),
					Color.rgb(206, 208, 208));
			holder.actionButton.setBackgroundDrawable(defaultButtonDrawable);
			break;
		case 3:
			holder.actionButton.setText(SdkConfig.strings.openButtonText);
			holder.actionButton.setPadding(0, 0, DpUtil.dpToPx(context, 10), 0);
			holder.actionButton.setGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
			holder.actionButton.setTextColor(Color.rgb(92, 90, 90));
			holder.actionButton.setShadowLayer(DpUtil.dpToPx(context, 1),
					DpUtil.dpToPx(context, -1), DpUtil.dpToPx(context, -1),
					Color.rgb(206, 208, 208));
			holder.actionButton.setBackgroundDrawable(openButtonDrawable);
			break;
		default:
			if (bean.ad_type == 1) {
				holder.actionButton.setText(SdkConfig.strings.openButtonText);
			} else {
				holder.actionButton.setText(SdkConfig.strings.downloadButtonText);
			}
			holder.actionButton.setPadding(DpUtil.dpToPx(context, 10), 0,
					DpUtil.dpToPx(context, 10), 0);
			holder.actionButton.setGravity(Gravity.CENTER_VERTICAL);
			holder.actionButton.setTextColor(Color.rgb(92, 90, 90));
			holder.actionButton.setShadowLayer(DpUtil.dpToPx(context, 1),
					DpUtil.dpToPx(context, -1), DpUtil.dpToPx(context, -1),
					Color.rgb(206, 208, 208));
			holder.actionButton.setBackgroundDrawable(defaultButtonDrawable);
			break;
		}
		// New listeners are attached on every bind, so a recycled row acts on the entry at its
		// current position rather than the one it showed before.
		holder.actionButton.setOnClickListener(new ButtonClickListener(this, bean));

		holder.itemLayout.setOnLongClickListener(new ItemLongClickListener(this, holder.titleView));
		holder.itemLayout.setOnClickListener(new ItemClickListener(this, bean, position));
		return convertView;
	}

	/**
	 * Serialises notifications on the adapter's monitor. The base notification still runs on the
	 * calling thread.
	 */
	synchronized public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
