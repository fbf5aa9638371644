/*
 * Creates a banner container holding one placeholder image, in one of two heights. createBanner
 * sets the screen density the first time it is needed, picks the height from the type and uses
 * that same height for both the image and the banner so the image fills it. The height is kept in
 * a static field that each call overwrites.
 */
package com.dranero.escore.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.view.bannerView;

/**
 * Desription: Banner的创建工厂
 */
public class BannerFactory
{

    //banner高度(dp)
    private static int bannerHeight;

    public static bannerView createBanner(Activity activity, int type)
    {

        // A density of 0 means DpUtil has not been set up yet; it is read from the activity's
        // display so that the dpToPx calls below have a value to scale by.
        if (DpUtil.density == 0)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            DpUtil.density = metrics.density;
        }

        // Type 1 gives a 126dp banner; any other value, including 0 or a negative number, gives
        // 50dp.
        if (type == 1)
        {
            bannerHeight = 126;
        }
        else
        {

            bannerHeight = 50;

        }


        ImageView bannerImage = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtil.dpToPx(activity, bannerHeight));
        bannerImage.setLayoutParams(params);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // The image is chosen by height rather than by type; since the height comes only from the
        // type check above, both lead to the same choice.
        if (bannerHeight == 126)
        {
            bannerImage.setImageDrawable(ImageLoader.fetchDrawable("/res/drawable/banner_default_320x134.jpg"));
        }
        else
        {
            bannerImage.setImageDrawable(ImageLoader.fetchDrawable("/res/drawable/banner_default_320x80.jpg"));
        }


        bannerView banner = new bannerView(activity);
        // A new params object with the same height, so the FIT_XY image stretches over the
        // banner's whole area.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtil.dpToPx(activity, bannerHeight));
        banner.setLayoutParams(params);
        banner.addView(bannerImage);

        return banner;
    }
}
