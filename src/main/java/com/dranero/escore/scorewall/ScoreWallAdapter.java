/*
 * Backs the score wall list with a list of ads that only grows, binding each ad to a reused or new
 * ScoreWallItemView and choosing the button text from the ad's state and type.
 */
package com.dranero.escore.scorewall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙的列表：每项是一个ScoreWallItemView
 */
class ScoreWallAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Only appended to here, but getItems hands out the live list, so callers can change it
	 * directly.
	 */
	private final List items = new ArrayList();

	ScoreWallAdapter(Context context) {
		this.context = context;
	}

	public List getItems() {
		return items;
	}

	public void addItems(List list) {
		items.addAll(list);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// IDs are positions, so they shift when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is cast to ScoreWallItemView, which holds while this adapter creates every
		// row it is given back.
		ScoreWallItemView row = convertView == null ? new ScoreWallItemView(context)
				: (ScoreWallItemView) convertView;
		WallInfo info = (WallInfo) items.get(position);
		// The tag carries the ad so that handlers on the row can find it.
		row.setTag(info);
		// The icon is asked for at 100 by 100 from the ad's icon URL every time a row is bound,
		// reused rows included.
		RemoteImageLoader.INSTANCE.loadImage(context, info.generalInfo.wall_icon_Url, row.icon, 100, 100);
		row.titleView.setText(info.generalInfo.wall_left_second);
		row.descView.setText(info.generalInfo.wall_desc);
		row.priceView.setText(info.generalInfo.wall_right);// 奖励
		// State 3 or ad_type 1 shows the open text and anything else the download text, e.g. state
		// 0 with ad_type 0 shows download.
		row.actionButton.setText(info.state == 3 || info.ad_type == 1 ? SdkConfig.strings.openButtonText
				: SdkConfig.strings.downloadButtonText);
		return row;
	}
}
