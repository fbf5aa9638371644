/*
 * Process-wide SDK settings and shared state, kept as mutable static fields that other classes
 * read and assign directly. Nothing synchronizes them except initState, which is volatile so that
 * a change made on one thread is seen on the others.
 */
package com.dranero.escore.sdk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dranero.escore.sdk.widget.SdkStrings;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.Map;

/**
 * SDK的全局配置
 */
public class SdkConfig
{
    /** 用于替换每个请求地址的协议、主机和端口，例如 http://127.0.0.1:8080；为null时不替换 */
    public static String serverUrl = null;

    /**
     * Content URI of the preferred APN in the system telephony provider.
     */
    public static Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
    public static String coopInfo;
    /**
     * Shared text instance; editing its fields changes the texts the SDK shows afterwards.
     */
    public static SdkStrings strings = new SdkStrings();

    public static boolean initialized = false;
    /** 0 未初始化, 2 初始化中, 1 初始化完成 */
    public static volatile int initState = 0;
    public static boolean bannerEnabled = false;
    public static boolean enableBanner = false;
    public static boolean enableIcon = false;

    /** 墙的图片 */
    public static Map<String, Drawable> smallImages;
    /** 详情页的图片 */
    public static Map<String, Drawable> detailImages;

    /** WebActivity显示的广告 */
    public static WallInfo currentWallInfo;

    public static int gridColumns = 3;
    /**
     * Pixels, written by DpUtil.initDensity from the display metrics.
     */
    public static int screenWidth;
    public static int totalPages;
    public static int wallResultSize;
}
