/*
 * Gathers device and environment data for the SDK and sets up its shared state. initSdk sets the
 * SdkConfig flags, the notification manager and the screen density, then preloads two drawable
 * maps keyed by resource path. getDeviceInfo returns a query-string fragment: only the stored uuid
 * when one exists, or otherwise telephony identifiers, model, network type, carrier, OS, brand and
 * screen size. The stored uuid and sid are read from the same preferences file that YjfSDK writes
 * to. Screen width and height are reported as the shorter and longer side, so the result does not
 * depend on orientation.
 */
package com.dranero.escore.sdk.util;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.widget.SdkStrings;
import com.dranero.escore.sdk.widget.WidgetImagePaths;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备信息
 */
public class DeviceInfo
{
    
    public DeviceInfo()
    {
    }

    /**
     * 初始化SDK
     * 
     * @return 始终返回true
     */
    public static Boolean initSdk(Context context)
    {
        // Sets the strings and config flags first, then the notification manager and density, and
        // loads the drawables last; ScoreWallItemView reads smallImages from SdkConfig.
        SdkConfig.strings = new SdkStrings();
        SdkConfig.initialized = true;
        SdkConfig.enableBanner = false;
        SdkConfig.enableIcon = false;
        DownloadRegistry.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DpUtil.initDensity(context);
        loadDrawables();
        return true;
    }

    public static String getOsVersion()
    {
        // No separator is added, so release "4.4" becomes "Android4.4".
        String strVersion = "Android" + android.os.Build.VERSION.RELEASE;
        return strVersion;
    }

    private static String getImei(TelephonyManager telManager)
    {
        return telManager.getDeviceId();
    }

    /**
     * 获取屏幕宽度
     * 
     * @param dm
     * @return 屏幕宽高中较小的值
     */
    private static String getScreenWidth(DisplayMetrics dm)
    {
        // The shorter side counts as width: a 1920x1080 landscape display gives "1080". Math.round
        // on an int just returns the same value.
        if (dm.widthPixels <= dm.heightPixels)
        {
            return String.valueOf(Math.round(dm.widthPixels));
        }
        else
        {
            return String.valueOf(Math.round(dm.heightPixels));
        }
    }

    /**
     * 获取设备信息
     * 
     * @param context
     * @return 设备信息参数串
     */
    public static String getDeviceInfo(Context context)
    {
        String uuid = getUuid(context);
        // A stored uuid replaces all other fields: the result is just "uuid=" followed by that
        // value.
        if (!uuid.equals(""))
        {
            return "uuid=" + uuid;
        }

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // The values are joined into a query string, each URL-encoded; the brand is encoded by
        // getBrand. A missing IMEI or IMSI is sent as "null".
        String strDeviceinfo = "imei=" + URLEncoder.encode(String.valueOf(getImei(telManager))) + "&telModel="
                + URLEncoder.encode(getPhoneModel()) + "&netEnv=" + getNetworkType(context) + "&areaCode="
                + URLEncoder.encode(String.valueOf(getImsi(telManager))) + "&telNum="
                + getPlaceholder(telManager) + "&operator=" + URLEncoder.encode(getCarrierName(telManager)) + "&os="
                + URLEncoder.encode(getOsVersion()) + "&brand=" + getBrand() + "&sw=" + getScreenWidth(dm) + "&sh="
                + getScreenHeight(dm) + "&uuid=" + uuid;
        // At this point uuid is always empty, so the string ends with "uuid=" and no value.
        return strDeviceinfo;
    }

    /**
     * 获取IMSI
     * 
     * @param telManager
     * @return
     */
    private static String getImsi(TelephonyManager telManager)
    {
        return telManager.getSubscriberId();
    }

    /**
     * 获取屏幕高度
     * 
     * @param dm
     * @return 屏幕宽高中较大的值
     */
    private static String getScreenHeight(DisplayMetrics dm)
    {
        // The longer side counts as height, so both portrait 1080x1920 and landscape 1920x1080
        // give "1920".
        if (dm.widthPixels <= dm.heightPixels)
        {
            return String.valueOf(Math.round(dm.heightPixels));
        }
        else
        {
            return String.valueOf(Math.round(dm.widthPixels));
        }
    }

    /**
     * 加载图片资源
     * 
     */
    private static void loadDrawables()
    {
        WidgetImagePaths iconPaths = new WidgetImagePaths();

        Map<String, Drawable> smallImages = new HashMap<String, Drawable>();
        // Each drawable is keyed by its own resource path, so callers look it up with the same
        // path string they would pass to ImageLoader.
        smallImages.put(iconPaths.wallBigFreeButton, ImageLoader.fetchDrawable(iconPaths.wallBigFreeButton));
        smallImages.put(iconPaths.wallBigOpenButton, ImageLoader.fetchDrawable(iconPaths.wallBigOpenButton));
        smallImages.put(iconPaths.wallListDown, ImageLoader.fetchDrawable(iconPaths.wallListDown));
        smallImages.put(iconPaths.wallSmallFreeButton, ImageLoader.fetchDrawable(iconPaths.wallSmallFreeButton));
        smallImages.put(iconPaths.wallTopBackground, ImageLoader.fetchDrawable(iconPaths.wallTopBackground));
        smallImages.put(iconPaths.wallGridTop, ImageLoader.fetchDrawable(iconPaths.wallGridTop));
        // The static fields are assigned only after each map is complete.
        SdkConfig.smallImages = smallImages;

        Map<String, Drawable> detailImages = new HashMap<String, Drawable>();
        detailImages.put(iconPaths.detailBack, ImageLoader.fetchDrawable(iconPaths.detailBack));
        detailImages.put(iconPaths.detailBigButton, ImageLoader.fetchDrawable(iconPaths.detailBigButton));
        detailImages.put(iconPaths.detailContentBackground, ImageLoader.fetchDrawable(iconPaths.detailContentBackground));
        detailImages.put(iconPaths.detailImageBackground, ImageLoader.fetchDrawable(iconPaths.detailImageBackground));
        detailImages.put(iconPaths.detailPointDown, ImageLoader.fetchDrawable(iconPaths.detailPointDown));
        detailImages.put(iconPaths.detailPoint, ImageLoader.fetchDrawable(iconPaths.detailPoint));
        detailImages.put(iconPaths.detailSmallButton, ImageLoader.fetchDrawable(iconPaths.detailSmallButton));
        detailImages.put(iconPaths.detailImageBottom, ImageLoader.fetchDrawable(iconPaths.detailImageBottom));
        SdkConfig.detailImages = detailImages;
    }

    /**
     * 获取Phone Model
     * 
     * @return String 返回系统型号
     */
    private static String getPhoneModel()
    {
        // Lower-cased with all spaces removed: a model "Nexus 5" becomes "nexus5".
        return Build.MODEL.toLowerCase().replace(" ", "");
    }

    /**
     * 获取MAC地址
     * 
     * @param context
     * @return MAC地址
     */
    public static String getMacAddress(Context context)
    {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wm.getConnectionInfo();
        return wifiinfo.getMacAddress();
    }

    /**
     * 电话号码，不读取，始终返回空串
     * 
     * @param telManager
     * @return
     */
    private static String getPlaceholder(TelephonyManager telManager)
    {
        return "";
    }

    private static String getBrand()
    {
        String brand = "";
        // The manufacturer is used when it is non-empty; otherwise Build.BRAND is used as the
        // fallback.
        if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals(""))
        {
            brand = Build.MANUFACTURER.toLowerCase();
        }
        else
        {
            brand = Build.BRAND.toLowerCase();  
        }

        // The single-argument URLEncoder.encode uses the platform default charset.
        brand = URLEncoder.encode(brand);
        return brand;
    }

    /**
     * 返回UUID
     * 
     * @param context
     * @return String 返回保存的UUID，没有则为空串
     */
    public static String getUuid(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences", 0);
        // Gives an empty string when no uuid is stored, which getDeviceInfo treats as having none.
        String uuid = sp.getString("uuid", "");
        return uuid;
    }

    /**
     * 获取当前SIM卡运营商
     * 
     * @param telManager
     * @return String 返回当前SIM卡运营商
     */
    private static String getCarrierName(TelephonyManager telManager)
    {
        String carrierString = "";
        String carrier = telManager.getSimOperator();
        // An empty operator code gives "". Codes 46000 and 46002 both map to the same name, and
        // any code not listed also gives "".
        if (carrier.length() > 0)
        {
            if (carrier.equals("46000") || carrier.equals("46002"))
            {
                carrierString = "China Mobile";
            }
            else if (carrier.equals("46001"))
            {
                carrierString = "China Unicom";
            }
            else if (carrier.equals("46003"))
            {
                carrierString = "China Telecom";
            }
        }
        return carrierString;
    }

    
    public static String getSid(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences", 0);
        // Gives an empty string when no sid is stored.
        String sid = sp.getString("sid", "");
        return sid;
    }
    
    /**
     * 获取当前网络接入点类型
     * 
     * @return String 返回网络接入点类型 NONET、CMWAP、WIFIAndCMNET
     */
    private static String getNetworkType(Context context)
    {
        // NONET stays the result whenever the lookup throws. A null cursor from query throws at
        // moveToFirst and so also gives NONET.
        String strNetType = "NONET";
        Cursor cr2 = null, cr3 = null;
        try
        {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]
            { "_id", "apn", "type" };
            cr2 = cr.query(SdkConfig.apnUri, projection, null, null, null);
            cr2.moveToFirst();
            // An APN table with no rows is reported as WIFIAndCMNET.
            if (cr2.getCount() != 0)
            {// 如果不为空，则可能为三类网络
                if (!cr2.isAfterLast())
                {
                    // Column 1 is "apn" in the projection above. It is matched without regard to
                    // case, so "CMNET" gives WIFIAndCMNET; an APN in neither list leaves NONET.
                    String apn = cr2.getString(1);
                    if (apn.equalsIgnoreCase("cmnet") || apn.equalsIgnoreCase("3gnet") || apn.equalsIgnoreCase("uninet")
                            || apn.equalsIgnoreCase("#777") || apn.equalsIgnoreCase("ctnet") || apn.equalsIgnoreCase("internet"))
                    {
                        strNetType = "WIFIAndCMNET";
                    }
                    else if (apn.equalsIgnoreCase("cmwap") || apn.equalsIgnoreCase("3gwap") || apn.equalsIgnoreCase("uniwap"))
                    {
                        strNetType = "CMWAP";
                    }

                }
                else
                {
                    cr3 = context.getContentResolver().query(SdkConfig.apnUri, null, null, null, null);
                    cr3.moveToFirst();
                    int nubCol = cr3.getColumnIndex("user");
                    String user = cr3.getString(nubCol);
                    if (user.equalsIgnoreCase("ctnet"))
                    {
                        strNetType = "WIFIAndCMNET";
                    }
                    cr3.close();
                }
            }
            else
            {
                strNetType = "WIFIAndCMNET";
            }
            cr2.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Closes the cursors on the exception path as well, since the catch block above does
            // nothing.
            if (cr2 != null) cr2.close();
            if (cr3 != null) cr3.close();
        }
        return strNetType;
    }



}
