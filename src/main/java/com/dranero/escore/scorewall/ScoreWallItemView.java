/*
 * Builds one row of the score-wall list in code: a fixed-height horizontal row with an icon
 * column, a title and description column that takes the remaining width, and a price and button
 * column. The constructor calls initViews once. It creates every child, sizes it in dp through
 * DpUtil.dpToPx and adds it in left-to-right order. The public view fields let a caller fill in
 * text and images after the row is built. One ScoreWallItemListener handles clicks on both the row
 * and its button. The button background is read from SdkConfig.smallImages, so that map must
 * already be loaded when a row is built.
 */
package com.dranero.escore.scorewall;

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

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;

/**
 * Description: 积分墙列表项的view
 */
public class ScoreWallItemView extends LinearLayout
{

    /**
     * The only direct child of this view; it carries the fixed 65dp height and the click handling.
     */
    public LinearLayout itemLayout; //用于包含一个List item view

    public ImageView icon; //显示icon
    private LinearLayout iconContainer; //包含icon

    public TextView titleView; //显示title
    public TextView descView; //显示desc
    private LinearLayout infoContainer; //包含title and desc

    public TextView priceView; //显示price
    public Button actionButton; //显示button
    private LinearLayout priceContainer; //包含price and button

    public ScoreWallItemView(Context context)
    {
        super(context);

        initViews(context);
    }

    private void initViews(Context context)
    {
        itemLayout = new LinearLayout(context);
        // Full width and a fixed 65dp height; the 50dp icon plus its 7dp top and bottom margins
        // uses 64dp of it.
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DpUtil.dpToPx(context, 65));
        itemLayout.setLayoutParams(itemLayoutParams);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);

        //设置点击事件
        ScoreWallItemListener listener = new ScoreWallItemListener(this, context);

        itemLayout.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/wall_list_down.png"));


        //提取icon
        icon = new ImageView(context);
        LayoutParams iconLayoutParams = new LayoutParams(DpUtil.dpToPx(context, 50), DpUtil.dpToPx(context, 50));
        iconLayoutParams.topMargin = DpUtil.dpToPx(context, 7);
        iconLayoutParams.leftMargin = DpUtil.dpToPx(context, 14);
        iconLayoutParams.bottomMargin = DpUtil.dpToPx(context, 7);
        icon.setLayoutParams(iconLayoutParams);
        icon.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/icon_default.png"));
        iconContainer = new LinearLayout(context);
        // The column is 64dp wide, which the 14dp left margin plus the 50dp icon fill exactly (14
        // + 50 = 64).
        LayoutParams iconContainerLayoutParams = new LayoutParams(DpUtil.dpToPx(context, 64), LayoutParams.MATCH_PARENT);
        iconContainer.setLayoutParams(iconContainerLayoutParams);
        iconContainer.setGravity(Gravity.CENTER);
        iconContainer.addView(icon);

        // Index 0 puts the icon first; the later columns are appended at getChildCount(), so their
        // order follows the addView calls.
        itemLayout.addView(iconContainer, 0);


        //提取title
        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //使用相对布局创建一个title  使title位于左上角
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayoutParams.topMargin = DpUtil.dpToPx(context, 7);
        titleLayoutParams.leftMargin = DpUtil.dpToPx(context, 12);
        titleLayoutParams.rightMargin = DpUtil.dpToPx(context, 10);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextColor(Color.rgb(47, 48, 50));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.getPaint().setFakeBoldText(true);
        // Single line with marquee ellipsizing; a repeat limit of -1 scrolls without end, but
        // TextView runs the marquee only while the view is selected or focused.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        // 1001 is the ID that descLayoutParams refers to in its BELOW rule, so the two values must
        // stay equal.
        titleView.setId(1001);


        //提取desc
        descView = new TextView(context);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //使用相对布局创建一个desc  使desc位于title的下边且居左
        descLayoutParams.addRule(RelativeLayout.BELOW, 1001);
        descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        descLayoutParams.topMargin = DpUtil.dpToPx(context, 0);
        descLayoutParams.leftMargin = DpUtil.dpToPx(context, 12);
        descLayoutParams.rightMargin = DpUtil.dpToPx(context, 10);
        descView.setLayoutParams(descLayoutParams);
        descView.setTextColor(Color.rgb(47, 48, 50));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setId(1002);
        // This later setTextColor replaces the one set above, so the description is drawn in grey
        // (98, 102, 103), not in the title colour.
        descView.setTextColor(Color.rgb(98, 102, 103));

        infoContainer = new LinearLayout(context);
        // Weight 1 lets this column share out the width left after the fixed 64dp icon column and
        // 100dp price column.
        LayoutParams infoContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
        infoContainerLayoutParams.leftMargin = DpUtil.dpToPx(context, 12);
        infoContainerLayoutParams.topMargin = DpUtil.dpToPx(context, 7);
        infoContainer.setLayoutParams(infoContainerLayoutParams);
        infoContainer.addView(titleView);
        infoContainer.addView(descView);
        // Vertical orientation stacks the title above the description inside this column.
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        itemLayout.addView(infoContainer, itemLayout.getChildCount());



        //提取price和button
        priceView = new TextView(context);
        actionButton = new Button(context);

        priceView.setTextColor(Color.rgb(98,98,100));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        // 75dp of width plus a 25dp left margin fills the 100dp price column exactly.
        LayoutParams priceLayoutParams = new LayoutParams(DpUtil.dpToPx(context, 75), LayoutParams.WRAP_CONTENT);
        priceLayoutParams.leftMargin = DpUtil.dpToPx(context, 25);
        priceLayoutParams.topMargin = DpUtil.dpToPx(context, 7);
        priceView.setLayoutParams(priceLayoutParams);

        // A fixed 46x24dp button under the price, offset 23dp from the left and 2dp from the
        // price.
        LayoutParams actionButtonLayoutParams = new LayoutParams(DpUtil.dpToPx(context, 46), DpUtil.dpToPx(context, 24));
        actionButtonLayoutParams.topMargin = DpUtil.dpToPx(context, 2);
        actionButtonLayoutParams.leftMargin = DpUtil.dpToPx(context, 23);
        actionButton.setLayoutParams(actionButtonLayoutParams);

        actionButton.setPadding(0, 0, DpUtil.dpToPx(context, 2), 0);
        actionButton.setTextColor(Color.rgb(92,90,90));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The background comes from the map that DeviceInfo.initSdk fills through loadDrawables;
        // before that runs, the map is not set.
        actionButton.setBackgroundDrawable(SdkConfig.smallImages.get("/res/drawable/wall_small_free_button.png"));

        priceContainer = new LinearLayout(context);
        LayoutParams priceContainerLayoutParams = new LayoutParams(DpUtil.dpToPx(context, 100), LayoutParams.MATCH_PARENT);
        priceContainer.setLayoutParams(priceContainerLayoutParams);
        priceContainer.setOrientation(LinearLayout.VERTICAL);
        priceContainer.addView(priceView);
        priceContainer.addView(actionButton);
        itemLayout.addView(priceContainer, itemLayout.getChildCount());
        // The same listener serves both the row and the button, so any handler that must tell them
        // apart has to check the clicked view.
        itemLayout.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);

        // The finished row is attached to this view only once all of its children exist.
        addView(itemLayout);
    }
}
