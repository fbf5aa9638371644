/*
 * Builds a scrollable detail screen in code from the DetailInfo and WallInfo passed in. It stacks
 * these parts in one vertical LinearLayout: a header card with icon, title, three lines and a
 * small button, then a divider, an info block, a picture gallery with one dot per picture, and a
 * large button. Both buttons take their labels from the same state rules. The dot views and the
 * selected index stay package-visible, so PointSelectListener can update the dots when the gallery
 * reports a position. Touch interception lets horizontal drags reach the gallery instead of
 * scrolling the page.
 */
package com.dranero.escore.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.net.RemoteImageLoader;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.widget.DetailInfo;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailScrollView extends ScrollView {

    private ImageView iconView;

    private TextView titleView;

    private TextView secondLine;

    private TextView thirdLine;

    private TextView fourthLine;

    private TextView sixthLine;

    private TextView seventhLine;

    /**
     * Public, like the three layouts below it; its click listener is attached at the end of
     * initViews.
     */
    public Button smallButton;

    public Button bigButton;

    public RelativeLayout cardLayout;

    public LinearLayout infoLayout;

    public LinearLayout galleryLayout;

    public LinearLayout buttonLayout;

    private GalleryAdapter galleryAdapter;

    /**
     * Dot ImageViews in picture order, one per URL. PointSelectListener indexes into this raw
     * list, so it needs an entry for every position the gallery can report.
     */
    List pointViews;

    /**
     * Index of the dot currently drawn as selected. It starts at 0 to match the first dot, which
     * initViews draws with the selected drawable.
     */
    int currentPoint = 0;

    /**
     * Absolute finger movement summed over the current gesture, reset on each ACTION_DOWN.
     */
    private float totalDx, totalDy;

    /**
     * Previous touch sample, so each ACTION_MOVE adds only the step since the last event.
     */
    private float lastX, lastY;

    /**
     * pictureUrls may be null or empty; the gallery then gets zero items and no dots are
     * registered.
     */
    public DetailScrollView(Context context, WallInfo wallInfo, DetailInfo detailInfo, List pictureUrls) {
        super(context);
        initViews(context, wallInfo, detailInfo, pictureUrls);
    }

    /**
     * Creates every child and finally calls addView on this ScrollView, so it must run once per
     * instance, because a ScrollView accepts only one direct child. detailInfo and wallInfo are
     * read without null checks throughout, so neither may be null.
     */
    private void initViews(Context context, WallInfo wallInfo, DetailInfo detailInfo, List pictureUrls) {
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Stretches allLayout to at least the viewport height when the content is shorter than the
        // screen.
        setFillViewport(true);

        LinearLayout allLayout = new LinearLayout(context);
        allLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT
                )
        );
        allLayout.setOrientation(LinearLayout.VERTICAL);

        // 图标图片
        iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(
                        DpUtil.dpToPx(context, 50f),
                        DpUtil.dpToPx(context, 50f)
                );
        iconParams.topMargin = DpUtil.dpToPx(context, 19f);
        iconParams.leftMargin = DpUtil.dpToPx(context, 19f);
        iconParams.rightMargin = DpUtil.dpToPx(context, 19f);
        iconParams.bottomMargin = DpUtil.dpToPx(context, 16f);
        iconView.setLayoutParams(iconParams);
        // Fixed ids let the RelativeLayout rules below anchor siblings. 2001 is the icon, and 2002
        // to 2005 are the title and three lines, each placed below the previous id and right of
        // the icon. Changing an id without its rules breaks that chain.
        iconView.setId(2001);
        RemoteImageLoader.INSTANCE.loadImage(
                context,
                detailInfo.detail_icon_Url,
                iconView,
                100, 100
        );

        // 标题
        titleView = new TextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvParams.addRule(RelativeLayout.RIGHT_OF, 2001);
        tvParams.topMargin = DpUtil.dpToPx(context, 19f);
        titleView.setLayoutParams(tvParams);
        titleView.setTextColor(Color.rgb(52, 52, 53));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        titleView.setId(2002);
        titleView.setText(detailInfo.detail_first);

        secondLine = new TextView(context);
        RelativeLayout.LayoutParams secondLineParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        secondLineParams.addRule(RelativeLayout.BELOW, 2002);
        secondLineParams.addRule(RelativeLayout.RIGHT_OF, 2001);
        secondLine.setLayoutParams(secondLineParams);
        secondLine.setTextColor(Color.rgb(158, 158, 158));
        secondLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLine.setSingleLine();
        secondLine.setId(2003);
        secondLine.setText(detailInfo.detail_second);

        thirdLine = new TextView(context);
        RelativeLayout.LayoutParams thirdLineParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        thirdLineParams.addRule(RelativeLayout.BELOW, 2003);
        thirdLineParams.addRule(RelativeLayout.RIGHT_OF, 2001);
        thirdLine.setLayoutParams(thirdLineParams);
        thirdLine.setTextColor(Color.rgb(158, 158, 158));
        thirdLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLine.setSingleLine();
        thirdLine.setId(2004);
        thirdLine.setText(detailInfo.detail_third);

        fourthLine = new TextView(context);
        RelativeLayout.LayoutParams fourthLineParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        fourthLineParams.addRule(RelativeLayout.BELOW, 2004);
        fourthLineParams.addRule(RelativeLayout.RIGHT_OF, 2001);
        fourthLine.setLayoutParams(fourthLineParams);
        fourthLine.setTextColor(Color.rgb(158, 158, 158));
        fourthLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        fourthLine.setSingleLine();
        fourthLine.setId(2005);
        fourthLine.setText(detailInfo.detail_fourth);

        //下载按钮
        smallButton = new Button(context);
        RelativeLayout.LayoutParams smallButtonParams =
                new RelativeLayout.LayoutParams(
                        DpUtil.dpToPx(context, 46f),
                        DpUtil.dpToPx(context, 24f)
                );
        // Pinned to the card's bottom-right corner, independent of the text stack, so no other
        // view refers to its id.
        smallButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        smallButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallButtonParams.rightMargin = DpUtil.dpToPx(context, 27f);
        smallButtonParams.bottomMargin = DpUtil.dpToPx(context, 20f);
        smallButton.setLayoutParams(smallButtonParams);
        // A top padding of -2dp nudges the label upward inside the 24dp-high button.
        smallButton.setPadding(0, DpUtil.dpToPx(context, -2f), 0, 0);
        smallButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        smallButton.setGravity(Gravity.CENTER);
        smallButton.setId(2006);
        // Label rule shared with bigButton. State 3 picks the installed text. Otherwise the
        // download text needs isDownload == 1 and page_type == 0; for example, state 0, isDownload
        // 1, page_type 1 falls through to the default text. The text color is set only on the
        // non-installed branch.
        if (wallInfo.state == 3) {
            smallButton.setText(SdkConfig.strings.installedSmallText);
            smallButton.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/detail_small_button.png"));
        } else {
            if (detailInfo.isDownload == 1 && wallInfo.page_type == 0) {
                smallButton.setText(SdkConfig.strings.smallButtonDownloadText);
            } else {
                smallButton.setText(SdkConfig.strings.smallButtonDefaultText);
            }
            smallButton.setTextColor(Color.rgb(12, 90, 90));
            smallButton.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/detail_small_button.png"));
        }

        // The 85dp card height matches the icon column exactly: 19dp top margin + 50dp icon + 16dp
        // bottom margin = 85dp.
        cardLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams cardLayoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DpUtil.dpToPx(context, 85f)
                );
        cardLayout.setLayoutParams(cardLayoutParams);
        cardLayout.addView(iconView);
        cardLayout.addView(titleView);
        cardLayout.addView(secondLine);
        cardLayout.addView(thirdLine);
        cardLayout.addView(fourthLine);
        cardLayout.addView(smallButton);
        cardLayout.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/detail_content_background.png"));

        // allLayout places its children top to bottom in addView order, so the sequence of these
        // calls is the on-screen order.
        allLayout.addView(cardLayout);

        //信息
        sixthLine = new TextView(context);
        LinearLayout.LayoutParams sixthLineParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        sixthLineParams.topMargin = DpUtil.dpToPx(context, 6f);
        sixthLineParams.leftMargin = DpUtil.dpToPx(context, 19f);
        sixthLineParams.rightMargin = DpUtil.dpToPx(context, 50f);
        sixthLineParams.bottomMargin = DpUtil.dpToPx(context, 1f);
        sixthLine.setLayoutParams(sixthLineParams);
        sixthLine.setTextColor(Color.rgb(158, 158, 158));
        sixthLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sixthLine.setSingleLine();
        sixthLine.setText(detailInfo.detail_sixth);

        // Horizontal wrapper that centres sixthLine vertically; the line's 50dp right margin keeps
        // its single line clear of the right edge.
        LinearLayout sixthLineLayout = new LinearLayout(context);
        sixthLineLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        sixthLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        sixthLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        sixthLineLayout.addView(sixthLine);

        seventhLine = new TextView(context);
        LinearLayout.LayoutParams seventhLineParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        seventhLineParams.topMargin = DpUtil.dpToPx(context, 6f);
        seventhLineParams.leftMargin = DpUtil.dpToPx(context, 19f);
        seventhLineParams.rightMargin = DpUtil.dpToPx(context, 27f);
        seventhLineParams.bottomMargin = DpUtil.dpToPx(context, 8f);
        seventhLine.setLayoutParams(seventhLineParams);
        seventhLine.setTextColor(Color.rgb(158, 158, 158));
        seventhLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Unlike the other text views, it has no setSingleLine call, so this text wraps within the
        // full width.
        seventhLine.setText(detailInfo.detail_seventh);

        infoLayout = new LinearLayout(context);
        LinearLayout.LayoutParams infoLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        infoLayout.setLayoutParams(infoLayoutParams);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.addView(sixthLineLayout);
        infoLayout.addView(seventhLine);

        // One-pixel divider: the height 1 is a raw pixel count, not converted from dp like the
        // other sizes.
        LinearLayout divideLayout = new LinearLayout(context);
        divideLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        1
                )
        );
        divideLayout.setBackgroundColor(Color.rgb(158, 158, 158));

        allLayout.addView(divideLayout);
        allLayout.addView(infoLayout);

        //图片画廊
        ImageGallery gallery = new ImageGallery(context);
        // Fixed 260dp square, whatever the number of pictures.
        gallery.setLayoutParams(new LinearLayout.LayoutParams(DpUtil.dpToPx(context, 260f), DpUtil.dpToPx(context, 260f)));
        // The item count mirrors the URL list, so gallery positions and dot indices agree.
        if (pictureUrls != null && pictureUrls.size() > 0) {
            gallery.setItemCount(pictureUrls.size());
        } else {
            gallery.setItemCount(0);
        }
        // initViews runs only from the constructor, so the field is still null here. The adapter
        // is always created, receiving pictureUrls even when it is null or empty.
        if (galleryAdapter == null) {
            galleryAdapter = new GalleryAdapter(context, pictureUrls);
            gallery.setAdapter(galleryAdapter);
        }
        // Connects gallery position changes to dot updates through pointViews and currentPoint.
        gallery.setOnPointSelectedListener(new PointSelectListener(this));

//        点
        final LinearLayout pointLayout = new LinearLayout(context);
        LinearLayout.LayoutParams pointLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DpUtil.dpToPx(context, 20f)
                );
        pointLayoutParams.topMargin = DpUtil.dpToPx(context, 10f);
        pointLayout.setLayoutParams(pointLayoutParams);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView;
        LinearLayout.LayoutParams imageViewParams;
        // Created even when there are no URLs, so the list is never null; it stays empty in that
        // case.
        pointViews = new ArrayList();
        if (pictureUrls != null && pictureUrls.size() > 0) {
            for (int i = 0; i < pictureUrls.size(); i++) {
                imageView = new ImageView(context);
                imageViewParams = new LinearLayout.LayoutParams(
                        DpUtil.dpToPx(context, 20f),
                        DpUtil.dpToPx(context, 20f)
                );
                imageViewParams.leftMargin = DpUtil.dpToPx(context, 5f);
                imageViewParams.rightMargin = DpUtil.dpToPx(context, 5f);
                imageView.setLayoutParams(imageViewParams);
                // The first dot gets the selected drawable to agree with currentPoint = 0. Every
                // other dot starts unselected.
                if (i == 0) {
                    imageView.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_point_down.png"));
                } else {
                    imageView.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_point.png"));
                }
                pointViews.add(imageView);
                pointLayout.addView(imageView);
            }
        } else {
            imageView = new ImageView(context);
            imageViewParams = new LinearLayout.LayoutParams(
                    DpUtil.dpToPx(context, 20f),
                    DpUtil.dpToPx(context, 20f)
            );
            imageViewParams.leftMargin = DpUtil.dpToPx(context, 5f);
            imageViewParams.rightMargin = DpUtil.dpToPx(context, 5f);
            imageView.setLayoutParams(imageViewParams);
            imageView.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_point_down.png"));
        }

        // The top strip, the gallery panel and the bottom strip frame the pictures. They are added
        // consecutively, so the strips sit directly above and below galleryLayout.
        LinearLayout imageBackgroundTopLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imageBackgroundTopParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DpUtil.dpToPx(context, 12f)
                );
        imageBackgroundTopLayout.setLayoutParams(imageBackgroundTopParams);
        imageBackgroundTopLayout.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/detail_image_top.png"));
        allLayout.addView(imageBackgroundTopLayout);

        galleryLayout = new LinearLayout(context);
        LinearLayout.LayoutParams galleryParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        galleryLayout.setLayoutParams(galleryParams);
        galleryLayout.setOrientation(LinearLayout.VERTICAL);
        galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // No bottom padding, so the dot row ends at the panel's lower edge and the bottom strip
        // follows it directly.
        galleryLayout.setPadding(DpUtil.dpToPx(context, 20f),
                DpUtil.dpToPx(context, 20f), DpUtil.dpToPx(context, 20f), 0);
        galleryLayout.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_image_background.png"));
        galleryLayout.addView(gallery);
        galleryLayout.addView(pointLayout);

        allLayout.addView(galleryLayout);

        LinearLayout imageBackgroundBottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imageBackgroundBottomParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DpUtil.dpToPx(context, 24f)
                );
        imageBackgroundBottomLayout.setLayoutParams(imageBackgroundBottomParams);
        imageBackgroundBottomLayout.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_image_bottom.png"));
        allLayout.addView(imageBackgroundBottomLayout);
//底部下载按钮
        bigButton = new Button(context);
        LinearLayout.LayoutParams bigButtonParams =
                new LinearLayout.LayoutParams(
                        DpUtil.dpToPx(context, 124f),
                        DpUtil.dpToPx(context, 34f)
                );
        bigButtonParams.topMargin = DpUtil.dpToPx(context, 10f);
        bigButtonParams.bottomMargin = DpUtil.dpToPx(context, 10f);
        bigButton.setLayoutParams(bigButtonParams);
        // Asymmetric padding, 40dp right against 10dp left, shifts the centred label left within
        // the 124dp-wide button.
        bigButton.setPadding(
                DpUtil.dpToPx(context, 10f),
                DpUtil.dpToPx(context, 0f),
                DpUtil.dpToPx(context, 40f),
                DpUtil.dpToPx(context, 5f)
        );
        bigButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bigButton.setGravity(Gravity.CENTER);
        // Same three-way label rule as smallButton. Here both branches use the same background,
        // and no text color is set.
        if (wallInfo.state == 3) {
            bigButton.setText(SdkConfig.strings.installedBigText);
            bigButton.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_big_button.png"));
        } else {
            if (detailInfo.isDownload == 1 && wallInfo.page_type == 0) {
                bigButton.setText(SdkConfig.strings.bigButtonDownloadText);
            } else {
                bigButton.setText(SdkConfig.strings.bigButtonDefaultText);
            }
            bigButton.setBackgroundDrawable(SdkConfig.detailImages.get("/res/drawable/detail_big_button.png"));
        }
        buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.addView(bigButton);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        allLayout.addView(buttonLayout);
        // The single child this ScrollView holds.
        addView(allLayout);

        // Listeners are attached only after both buttons are fully built. Each listener receives
        // this view, wallInfo and context.
        smallButton.setOnClickListener(new SmallButtonClickListener(this, wallInfo, context));
        bigButton.setOnClickListener(new BigButtonClickListener(this, wallInfo, context));
    }

    /**
     * Decides on each event whether the page scroll takes over the touch stream from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every down, so movement from an earlier gesture never biases the
                // choice. The down event still reaches super, so ScrollView can start tracking.
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion counts in full. Moves of
                // (+5,+2) then (-4,+1) give totalDx 9 and totalDy 3, a horizontal gesture.
                float distDx = Math.abs(curX - lastX);
                float distDy = Math.abs(curY - lastY);
                totalDx += distDx;
                totalDy += distDy;
                lastX = curX;
                lastY = curY;
                if (totalDx > totalDy) { //横向滑动时不拦截，交给子视图处理
                    return false;
                }
                break;
        }
        // Reached on down, on moves where vertical travel is at least equal to horizontal, and on
        // every other action. The test repeats on each move, so a drag that later turns mostly
        // vertical can still be intercepted.
        return super.onInterceptTouchEvent(ev);
    }

}
