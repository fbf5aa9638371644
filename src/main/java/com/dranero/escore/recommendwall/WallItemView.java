/*
 * Builds one wall list row in code. A 65dp horizontal bar holds a 50dp icon in a 64dp column, a
 * stretching text area with the title above the description, and a 90dp column with an action
 * button and price text. The views an adapter fills are public fields, while the containers stay
 * private. pageType is passed to initViews, but no step there reads it.
 */
package com.dranero.escore.recommendwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;

public class WallItemView extends LinearLayout {
	public TextView titleView;
	public Button actionButton;
	public ImageView iconView;
	public LinearLayout itemLayout;

	public TextView descView;

	public TextView priceView;

	private RelativeLayout textContainer;
	private LinearLayout iconContainer;
	private RelativeLayout actionContainer;
	/**
	 * 应用推荐墙中item视图的构造器
	 * 
	 * @param context
	 *            视图上下文
	 * @param pageType
	 *            推荐墙页面类型
	 */
	public WallItemView(Context context, int pageType) {
		super(context);
		initViews(context, pageType);
	}

	/**
	 * 初始化视图
	 * 
	 * @param context
	 * @param pageType
	 */
	private void initViews(Context context, int pageType) {
		itemLayout = new LinearLayout(context);
		// The row spans the full width at a fixed height of 65dp converted by DpUtil, with the
		// list background image behind it.
		itemLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				DpUtil.dpToPx(context, 65f)));
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setBackgroundDrawable( ImageLoader.fetchDrawable("/res/drawable/wall_list_down.png"));

		iconView = new ImageView(context);

		LayoutParams lp = new LayoutParams(
				DpUtil.dpToPx(context, 50f),
				DpUtil.dpToPx(context, 50f));

		// The vertical space is 7 + 50 + 7 = 64dp, one less than the 65dp row.
		lp.topMargin = DpUtil.dpToPx(context, 7f);
		lp.leftMargin = DpUtil.dpToPx(context, 14f);
		lp.bottomMargin = DpUtil.dpToPx(context, 7f);
		iconView
				.setLayoutParams(lp);
		iconView.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/icon_default.png"));

		iconContainer = new LinearLayout(context);

		// The icon column is 64dp wide: the icon's 14dp left margin plus its 50dp width.
		iconContainer.setLayoutParams(new LayoutParams(DpUtil.dpToPx(context,
				64f), LayoutParams.FILL_PARENT));

		iconContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		iconContainer.addView(iconView);
		// Index 0 puts the icon column first. The text and action columns are appended after it,
		// giving icon, text, action from left to right.
		itemLayout.addView(iconContainer, 0);

		titleView = new TextView(context);

		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rll.topMargin = DpUtil.dpToPx(context, 7f);
		rll.leftMargin = DpUtil.dpToPx(context, 12f);
		rll.rightMargin = DpUtil.dpToPx(context, 10f);

		titleView.setLayoutParams(rll);

		titleView.setTextColor(Color.rgb(47, 48, 50));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.0F);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setSingleLine();
		// The title stays on one line, and overflow uses a marquee whose -1 limit repeats the
		// scroll without end.
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setMarqueeRepeatLimit(-1);
		// Id 1001 is the anchor the description's BELOW rule points to, so both views must share
		// the same RelativeLayout parent, textContainer.
		titleView.setId(1001);

		descView = new TextView(context);

		RelativeLayout.LayoutParams rll2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The description sits directly under the title with no top gap and the same 12dp left
		// indent.
		rll2.addRule(RelativeLayout.BELOW, 1001);
		rll2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rll2.topMargin = DpUtil.dpToPx(context, 0f);
		rll2.leftMargin = DpUtil.dpToPx(context, 12f);
		rll2.rightMargin = DpUtil.dpToPx(context, 10f);
		descView.setLayoutParams(rll2);
		descView.setTextColor(Color.rgb(47, 48, 50));
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.0F);
		descView.setId(1002);
		// This later call replaces the color set above, so the description shows in rgb(98, 102,
		// 103), a lighter grey than the title.
		descView.setTextColor(Color.rgb(98, 102, 103));

		textContainer = new RelativeLayout(context);
		// Weight 1 lets the text area take the width left over after the 64dp icon column and the
		// 90dp action column.
		textContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1f));
		textContainer.addView(descView);
		textContainer.addView(titleView);

		itemLayout.addView(textContainer, itemLayout.getChildCount());

		priceView = new TextView(context);
		actionButton = new Button(context);
		priceView.setTextColor(Color.rgb(98, 98, 100));

		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);

		// The price text is 75dp wide with centered text.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, 75f), LayoutParams.WRAP_CONTENT);

		priceView.setLayoutParams(layoutParams2);
		priceView.setGravity(Gravity.CENTER_HORIZONTAL);

		// The button is fixed at 46dp by 24dp with a 20dp left margin.
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, 46f),
				DpUtil.dpToPx(context, 24f));

		layoutParams3.topMargin = DpUtil.dpToPx(context, 0f);

		layoutParams3.leftMargin = DpUtil.dpToPx(context, 20f);

		actionButton.setLayoutParams(layoutParams3);
		
		

		actionButton.setTextColor(Color.WHITE);

		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				12.0F);
		// The white label gets a 1dp grey shadow offset 1dp up and to the left.
		actionButton.setShadowLayer(DpUtil.dpToPx(context, 1f), DpUtil
				.dpToPx(context, -1f), DpUtil.dpToPx(context, -1f), Color.rgb(
				98, 102, 103));

		

		actionContainer = new RelativeLayout(context);

		// The action column is 90dp wide and fills the row height, and its gravity centers its
		// children.
		actionContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, 90f), RelativeLayout.LayoutParams.FILL_PARENT));
		
		actionContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		actionContainer.addView(actionButton);
		actionContainer.addView(priceView);
		itemLayout.addView(actionContainer, itemLayout.getChildCount());

		// The finished row is this view's only child.
		this.addView(itemLayout);
	}
}
