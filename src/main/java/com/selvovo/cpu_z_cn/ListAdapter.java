/*
 * Binds ListItem rows, caching each row's views in a ViewHolder stored as the view's tag. The view
 * types make ListView recycle a row only for an item of the same type. A recycled row therefore
 * always has the layout, and the holder, that its type needs.
 */
package com.selvovo.cpu_z_cn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of the list pages: the row layout follows each ListItem's type (A listitem, B listitem2,
 * C listitem3 with the SoC logo that imageNumber picks).
 */
public class ListAdapter extends ArrayAdapter<ListItem>
{
	// Indexed by SOCInfos.m_iLogo_ID
	static final int[] LOGOS = {
		R.drawable.logo_empty, R.drawable.logo_arm, R.drawable.logo_mips, R.drawable.logo_intel,
		R.drawable.logo_arm_cortex, R.drawable.logo_qualcomm_snap, R.drawable.logo_samsung_exynos,
		R.drawable.logo_ti_omap, R.drawable.logo_st_novathor, R.drawable.logo_nvidia_tegra,
		R.drawable.logo_nvidia_tegra3 };

	LayoutInflater mInflater;

	public ListAdapter(Context context, int textViewResourceId, ArrayList<ListItem> items)
	{
		super(context, textViewResourceId, items);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount()
	{
		// ListView sizes its recycling pools from this, so every ListItem type must lie between 0
		// and TYPE_MAX_COUNT minus 1.
		return ListItem.TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position)
	{
		return getItem(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItem item = getItem(position);
		ViewHolder holder;

		// Inflation happens only for a new row; because of the view types, a recycled row already
		// has the right layout.
		if (convertView == null) {
			switch (item.type) {
				case ListItem.TYPE_ITEM_B: convertView = mInflater.inflate(R.layout.listitem2, parent, false); break;
				case ListItem.TYPE_ITEM_C: convertView = mInflater.inflate(R.layout.listitem3, parent, false); break;
				// Any type other than B or C falls back to the plain layout.
				default: convertView = mInflater.inflate(R.layout.listitem, parent, false); break;
			}
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			// The holder in the tag saves repeated findViewById calls when the row is reused.
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		holder.name.setText(item.name);
		holder.description.setText(item.description);
		// Only layouts with an img view have a logo; in the others the lookup gave null.
		if (holder.image != null)
			holder.image.setImageResource(LOGOS[item.imageNumber]);

		return convertView;
	}
}
