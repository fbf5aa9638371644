/*
 * Keeps a single process-wide object through which the host app passes its context, its
 * score-update notifier and its app identifiers to the SDK. getInstance creates the object once,
 * but it overwrites the context and notifier on every call, so the values from the latest call are
 * the ones used. initInstance stores the identifiers in shared preferences and registers the
 * download registry with the stored context and notifier. recordAppClose undoes that registration
 * and recycles the SDK's resources.
 */
package com.dranero.escore.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.recycle.SdkRecycler;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

public class YjfSDK
{
    
    
    public static final int PAGE_TYPE_LIST_SMALL = 0;
    public static final int PAGE_TYPE__LIST_BIG = 1;
    public static final int PAGE_TYPE_GRID = 2;
    public static final int ADIMAGE_FLAG_PLAQUE_CROSS = 2;
    public static final int ADIMAGE_FLAG_PLAQUE_VERTICAL = 3;
    public static YjfSDK instance = null;
    private Context context = null;
    private UpdateScordNotifier updateScordNotifier =  null;
    private YjfSDK()
    {
    }

    /**
     * 保证单例模式
     *
     * @return YjfSDK对象
     */
    public static YjfSDK getInstance(Context context , UpdateScordNotifier updateScordNotifier)
    {

        // The object is created on first use only; the two setters below still run on every call.
        if (instance == null)
        {
            instance = new YjfSDK();
        }
          instance.setContext(context);
        instance.setUpdateScordNotifier(updateScordNotifier);
        return instance;
    }

    /**
     * 保存YJF_APP_ID、APP_KEY、DEV_ID和CHANNEL
     */
    private void save(String yjfAppId, String yjfAppKey , String devId, String channel)
    {
        // This is the same preferences file that DeviceInfo reads uuid and sid from; mode 0 is
        // Context.MODE_PRIVATE. Each value is written and committed on its own, so there are four
        // synchronous writes.
        SharedPreferences sp = context.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences", 0);
        sp.edit().putString("YJF_APP_ID", yjfAppId).commit();
        sp.edit().putString("APP_KEY", yjfAppKey).commit();
        sp.edit().putString("DEV_ID", devId).commit();
        sp.edit().putString("APP_CHANNEL", channel).commit();
    }


    private void setContext(Context context){
        this.context  = context;
    }
    
    private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier){
        this.updateScordNotifier = updateScordNotifier;
    }
    
    public UpdateScordNotifier getUpdateScordNotifier(){
        return this.updateScordNotifier;
    }

/**
     * 初始化
     */
    public void initInstance(String yjfAppId, String yjfAppKey , String devId, String channel)
    {


        // A null or empty app ID skips saving and keeps any values stored earlier, but
        // registration below still runs.
        if (yjfAppId != null && !yjfAppId.equals("")) {
            save(yjfAppId,yjfAppKey , devId, channel);
        }
        // Uses the context and notifier from the most recent getInstance call, so getInstance must
        // be called before this.
        DownloadRegistry.register(context,updateScordNotifier);

    }

    public void recordAppClose()
    {


        // Releases the download registry first, then recycles SDK resources, then asks the VM to
        // collect garbage.
        DownloadRegistry.release();
        SdkRecycler.INSTANCE.recycle();
        System.gc();
    }

    public void setCoopInfo(String coopInfo)
    {
        // Stored in a static field of SdkConfig, so it applies to the whole process and not only
        // to this instance.
        SdkConfig.coopInfo = coopInfo;
    }

}
