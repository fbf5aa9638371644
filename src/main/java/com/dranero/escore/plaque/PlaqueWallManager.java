/*
 * Fetches pages of interstitial ads from the server, turns each JSON entry into a WallInfo and
 * builds the popup view that shows one ad image. initWallData checks whether the device has a uuid
 * and SdkConfig.initState, then either starts SDK initialization with a WallInitListener or calls
 * startWallLoad. startWallLoad runs a WallLoadTask on a new thread. buildWallView puts the ad
 * image and a close button into the layout, and also creates the toggle button and mask, which it
 * stores in static fields without adding them. WallItemClickListener later adds those stored views
 * to the layout.
 */
package com.dranero.escore.plaque;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.YjfSDK;
import com.dranero.escore.sdk.download.DownloadTask;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.DrawableLoader;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.widget.GeneralInfo;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PopupWindow管理器
 */
public class PlaqueWallManager {

	/**
	 * Shared with WallItemClickListener; buildWallView replaces toggleButton and maskView on each
	 * call, so these always refer to the views of the most recently built popup.
	 */
	static Button toggleButton;
	static ImageView maskView;
	static PopupWindow popupWindow;
	/**
	 * Chooses the toggle button image in buildWallView: openbutton when true, downbutton when
	 * false.
	 */
	static Boolean isExpanded = false;
	
	/**
	 * 为1时startWallLoad不再启动新的加载线程
	 */
	static int isLoading = 0;

	/**
	 * 生成遮罩View的内部方法
	 */
	private static ImageView createMaskView(Context context, float width, float height){
		// The mask has the same dp size as the ad image, so when stacked above it the mask covers
		// it exactly.
		ImageView maskView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dpToPx(context, width),
				DpUtil.dpToPx(context, height));
		maskView.setLayoutParams(params);
		maskView.setScaleType( ImageView.ScaleType.FIT_XY );
		maskView.setBackgroundColor(Color.rgb(59, 62, 71));
		// Background alpha 150 out of 255 makes the grey about 59% opaque, so the ad stays faintly
		// visible underneath.
		maskView.getBackground().setAlpha(150);
		return maskView;
	}
	
	/**
	 * 解析WallData json数据
	 */
    private static WallInfo parseWallInfo(JSONObject jso, int page_type) {
    	// Every key is read with getInt or getString, which throw if the key is missing or has the
    	// wrong type; the catch block turns any such failure into a null result, so callers never
    	// get a half-filled WallInfo.
    	WallInfo wi = null;
        try {
        	wi = new WallInfo();
			wi.id = jso.getInt("id");
			wi.ownerId = jso.getInt("adv_id");
			wi.resourceSize = jso.getInt("resourceSize");
			wi.title = jso.getString("title");
			wi.resourceUrl = jso.getString("resourceUrl");
			wi.fileName = jso.getString("fileName");
			wi.packageName = jso.getString("packageName");
			
			//插屏参数
			wi.page_type = jso.getInt("page_type");
			wi.interval = jso.getInt("interval");
			wi.adimage_url = jso.getString("adimage_url");
			wi.adimage_width = jso.getInt("adimage_width");
			wi.adimage_height = jso.getInt("adimage_height");
			wi.ad_url = jso.getString("ad_url");
			wi.ad_type = jso.getInt("ad_type");
			
			//通用参数
			JSONObject general = jso.getJSONObject("general");
			wi.generalInfo = new GeneralInfo();
			wi.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
			wi.generalInfo.wall_left_first = general.getString("wall_left_first");
			wi.generalInfo.wall_left_second = general.getString("wall_left_second");
			wi.generalInfo.wall_left_third = general.getString("wall_left_third");
			wi.generalInfo.wall_right = general.getString("wall_right");
			wi.generalInfo.wall_desc = general.getString("wall_desc");			
		} catch (Exception e) {
			LogUtil.error("[ERR]", "json2WallInfo: " + e);
			wi = null;
		}

		return wi;
    }
    
	/**
	 * 从服务器获取插屏广告列表
	 */
	public static List<WallInfo> fetchAdList(Context context, int pageNo, int page_type, int image_type){
		
		//网络检查
		if (!DpUtil.isNetworkAvailable(context))
			return null;
		
		// Each request asks for 10 entries of page pageNo; the device is identified by its sid and
		// uuid.
		byte[] bytes = HttpUtil
				.post(context, "http://sdk.adwall.example/EScore_Service/visit/page_adlistE.do",
						"sid=" + DeviceInfo.getSid(context) + "&uuid=" + DeviceInfo.getUuid(context) +
						"&pageNo=" + pageNo + "&pageSize=10" + "&page_type=" + page_type + "&image_type=" + image_type);
		if (bytes == null)
			return null;
		
		try {
			JSONObject jso = Util.Bytes2Json(bytes);
			LogUtil.debug("[SDK]", "adListFromServer returnJson: " + jso.toString());

			// 解析json
			String status = jso.getString("status");
			JSONObject jsoData = jso.getJSONObject("data");
			if(jsoData==null)
				return null;
				
			if (status.equalsIgnoreCase("ok")) {
				List<WallInfo> adList = new ArrayList<WallInfo>();
				List<WallInfo> previewAdList = new ArrayList<WallInfo>();
				//更新墙列表分页信息
				if(page_type==0||page_type==1||page_type==2){
					// Paging totals are stored only while SdkConfig.wallResultSize is still 0, so
					// the first page sets them and later pages keep them.
					JSONObject wallPage = jsoData.getJSONObject("wallPage");
					if(SdkConfig.wallResultSize==0){
						SdkConfig.wallResultSize = wallPage.getInt("resultSize");
						SdkConfig.totalPages = wallPage.getInt("pageCount");
					}
				}
				
				// If "adList" is empty, control falls through to the final return null, so callers
				// get null rather than an empty list.
				JSONArray adArray = jsoData.getJSONArray("adList");
				if (adArray == null || adArray.length() <= 0) {
				} else {					
					for (int i = 0; i < adArray.length(); i++) {
						WallInfo wi = parseWallInfo(adArray.getJSONObject(i), page_type);
						if(wi!=null){
							// State 3 marks the app as installed; the download registry is
							// consulted only when the state is still 0, so an installed app is
							// never overwritten with a cached download state.
							if(PackageUtil.isInstalled(context, wi.packageName)) 	//已安装应用状态直接设置为已安装
								wi.state = 3;
							if(wi.state == 0){
								//根据缓存信息重置缓存状态
								DownloadTask task = DownloadRegistry.downloads.get(String.valueOf(wi.id));
								// The registry is keyed by the ad id as a string, for example id
								// 42 looks up "42"; a cached task supplies the state of its own
								// WallInfo.
								if(task!=null)
									wi.state = task.wallInfo.state;
							}
							if((page_type==0||page_type==1||page_type==2)&&
									(wi.adimage_url!=null&&!wi.adimage_url.trim().equals(""))){
								// An entry goes into previewAdList only if its image loads; adList
								// receives every parsed entry either way.
								if(DrawableLoader.load(context, wi.adimage_url, null)!=null)
									previewAdList.add(wi);
							}
							adList.add(wi);
						}
					}
					
					//加载资源映射
					if(page_type==0||page_type==1||page_type==2){
						// For page types 0 to 2, the SDK is initialized here if that has not been
						// done yet, after the list has been parsed.
						if (!SdkConfig.initialized) DeviceInfo.initSdk(context);
					}
					
					return adList;
				}
			} else if(status.equalsIgnoreCase("error")){
				// On an "error" status, getString throws if code or message is missing, which
				// leads to the catch block; every path through this branch ends in return null.
				String code = jsoData.getString("code");
				String message = jsoData.getString("message");
				if(page_type==0||page_type==1||page_type==2){
					if((code!=null&&code.substring(0, 1).equals("1"))||
							(code!=null&&code.equals("5002"))) {
					} else if(page_type==0){
					}
				}
				
			}
		} catch (Exception e) {
			LogUtil.error("[ERR]", "adListFromServer: " + e);
		}
		
		return null;		
	} 

    /**
     * 初始化WallData 广告列表数据
     */
    public static void initWallData(Context context, final View callerView, final int wall_flag, final UpdateScordNotifier notifier){
    	try {
			// A null or empty uuid means the SDK must be ready before loading. initState 0 starts
			// initialization and lets WallInitListener continue from there. State 2 waits until
			// the state changes and loads only if it became 1. State 1 loads directly. Any other
			// value does nothing.
			if (DeviceInfo.getUuid(context) == null || DeviceInfo.getUuid(context).equals("")) {
				//初始化YJFSDK，根据SDK初始化状态决定是否加载
    			if(SdkConfig.initState==0){
    				try {
    					YjfSDK sdk = YjfSDK.getInstance(context,
    							new WallInitListener(context, callerView, wall_flag, notifier));
    					
    					sdk.initInstance("", "", "", "");
    				} catch (Exception e) {
    					// Failure is reported to the notifier with codes 5 and 400; a null
    					// notifier gets no report.
    					if(notifier!=null)
    		        		notifier.updateScoreFailed(5, 400, "初始化异常!");
    				}
    			} else if(SdkConfig.initState==2){
    				//每隔1秒检测一次是否停止加载
    				while(SdkConfig.initState==2){
    					try{
    						// This loop blocks the calling thread for one second per check until
    						// some other code changes initState from 2.
    						Thread.sleep(1000);
    					}catch (Exception e) {
    					}
    				}
    				if(SdkConfig.initState==1)
    					startWallLoad(context, callerView, wall_flag, notifier);
    			} else if(SdkConfig.initState==1){
    				startWallLoad(context, callerView, wall_flag, notifier);
    			}
			} else {
				startWallLoad(context, callerView, wall_flag, notifier);
			}
		} catch (Exception e) {
			if(notifier!=null)
        		notifier.updateScoreFailed(5, 400, "异常!");
			LogUtil.error("[ERR]", "initWallData: " + e);
		}
    }
      
    /**
     * 生成PopupWindow的内部方法
     */
	@SuppressWarnings("deprecation")
	static View buildWallView(final Context context, final PopupWindow window, final WallInfo wallInfo,
			final Drawable icon, int windowWidth, int windowHeight) {

		// Layout tree: windowLayout holds iconLayout, which holds the ad image at index 0 and the
		// close button at index 1. WallItemClickListener inserts the mask at index 2 and the
		// toggle button at index 3.
		LinearLayout windowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams windowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		windowLayout.setLayoutParams(windowParams);

		RelativeLayout iconLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconLayout.setLayoutParams(iconLayoutParams);
		iconLayout.setBackgroundColor(Color.TRANSPARENT);

		Button deleteButton = new Button(context);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, 25), DpUtil.dpToPx(context, 25));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.topMargin = DpUtil.dpToPx(context, 0);
		buttonParams.rightMargin = DpUtil.dpToPx(context, 5);
		deleteButton.setLayoutParams(buttonParams);
		deleteButton.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/close.png"));

		// The toggle button starts GONE and is not added to a parent here; WallItemClickListener
		// adds it and uses its visibility to tell whether the overlay is showing.
		toggleButton = new Button(context);
		RelativeLayout.LayoutParams toggleButtonParams = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, 225),
				DpUtil.dpToPx(context, 82));
		toggleButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		toggleButton.setLayoutParams(toggleButtonParams);
		toggleButton.setVisibility(View.GONE);
		if (isExpanded) {
			toggleButton.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/openbutton.png"));
		} else {
			toggleButton.setBackgroundDrawable(ImageLoader.fetchDrawable("/res/drawable/downbutton.png"));
		}

		/* build content layout */
		ImageView contentView = new ImageView(context);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				DpUtil.dpToPx(context, windowWidth), DpUtil.dpToPx(
						context, windowHeight));
		contentView.setLayoutParams(contentParams);
		contentView.setScaleType( ImageView.ScaleType.FIT_XY );
		contentView.setImageDrawable(icon);
		// The mask takes the same dp size as the content image so that it overlays the image
		// exactly.
		maskView = createMaskView(context, windowWidth, windowHeight);
		
		// set up parents
		iconLayout.addView(contentView, 0);
		iconLayout.addView(deleteButton, 1);
		windowLayout.addView(iconLayout);

		// add listener to the toggle button
		toggleButton.setOnClickListener(new ToggleButtonClickListener(window, wallInfo, context));

		// add listener to the delete button
		deleteButton.setOnClickListener(new CloseButtonClickListener(window));

		// Clicks on the image, not on the whole window, are routed by the ad's ad_type in
		// WallItemClickListener.
		contentView.setOnClickListener( new WallItemClickListener(wallInfo, context, window, iconLayout) );
		
		return windowLayout;

	}

	public static void startWallLoad(Context context, View callerView, int wall_flag,
			UpdateScordNotifier notifier){
		// When isLoading is 1 the call does nothing; otherwise every call starts a separate
		// WallLoadTask thread.
		if(isLoading!=1){
			new Thread(new WallLoadTask(context, wall_flag, notifier, callerView)).start();
		}
	}

}
