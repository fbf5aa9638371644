/*
 * Fetches ad lists from a remote service, builds one banner slide from the first ad on each load,
 * and drives the banner's animations and expand overlay through static state. showBanner stores
 * the score callback, rebuilds the animation lists and starts a BannerLoadTask thread.
 * loadBannerAd, which needs those lists to exist, fetches page-type 4 ads, builds an image
 * container and posts a switch or restart task to the UI thread. maskView and expandButton are
 * rebuilt on each load and shared with BannerClickListener. A top activity name is recorded once,
 * persisted in shared preferences, and later compared with the current top task.
 */
package com.dranero.escore.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.download.DownloadRegistry;
import com.dranero.escore.sdk.SdkConfig;
import com.dranero.escore.sdk.download.DownloadTask;
import com.dranero.escore.sdk.net.HttpUtil;
import com.dranero.escore.sdk.ui.ImageLoader;
import com.dranero.escore.sdk.util.DeviceInfo;
import com.dranero.escore.sdk.util.DpUtil;
import com.dranero.escore.sdk.util.DrawableLoader;
import com.dranero.escore.sdk.util.PackageUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.view.bannerView;
import com.dranero.escore.sdk.widget.GeneralInfo;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基于Banner的业务逻辑模块<br>
 * 实现Banner广告的数据获取与管理<br>
 * 实现Banner广告栏的交互逻辑<br>
 */
public class BannerModel {
	/**
	 * banner高度，固定为50（dp为度量单位）
	 */
	private static int bannerHeight;
	
	/**
	 * Banner贴片
	 */
	static ImageView maskView;
	
	
	/**
	 *  Banner展开按钮
	 */
	static ImageView expandButton;
	
	
	/**
	 *  入场动画
	 */
	private static List inAnimations;
	/**
	 * 出场动画
	 */
	private static List outAnimations;
	
	/**
	 * 动画索引
	 */
	private static int animIndex = 0;
	
	/**
	 * 刷新频率
	 */
	static int refreshInterval = 2;

	/**
	 * banner对应的应用是否安装
	 */
	private static Boolean installed = false;
	
	/**
	 * 当前顶层窗口
	 */
	private static String topActivityName = "";
	
	/**
	 * 线程名计数
	 */
	public static int threadCount = 1;
	/**
	 * banner刷积分任务回调
	 */
	static UpdateScordNotifier scoreNotifier = null;
	/**
	 * 创建bannerView
	 * bannerView是承载广告内容的容器
	 * 这个方法构建了 一个具备基本设置的空bannerView
	 * @param context android上下文
	 * @return bannerView
	 */
	public static bannerView createBannerView(Context context){
		// Density is read from the display only while DpUtil.density is still 0, so the first call
		// fixes it for all later calls.
		if(DpUtil.density == 0.0f){
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			DpUtil.density = dm.density;
		}
		
		// initAnimations reads this static for the slide distances, so it must be set before
		// showBanner builds the animations.
		bannerHeight = 50;
		ImageView mask = new ImageView(context);
		mask.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				DpUtil.dpToPx(context,bannerHeight)));
		mask.setScaleType(ImageView.ScaleType.FIT_XY);
		
		bannerView view = new bannerView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				DpUtil.dpToPx(context,bannerHeight)));
		
		// The plain mask is the banner view's first child.
		view.addView(mask);
		// Records the top activity when the view is created, giving isCmdTopActivity its reference
		// name.
		updateTopActivityName(context);
		
		return view;
	}
	
	/**
	 * JSON转换wallInfo
	 * @param obj 父json对象
	 * @return wallInfo，解析失败时为null
	 */
	private static WallInfo parseWallInfo(JSONObject obj,int pageType){
		WallInfo wi = null;
		// Every key is required: a missing or mistyped field throws, and the catch turns the whole
		// entry into null so fetchAdList drops it.
		try {
			wi = new WallInfo();
			wi.id = obj.getInt("id");
			wi.ownerId = obj.getInt("adv_id");
			wi.resourceSize = obj.getInt("resourceSize");
			wi.title = obj.getString("title");
			wi.resourceUrl = obj.getString("resourceUrl");
			wi.fileName = obj.getString("fileName");
			wi.packageName = obj.getString("packageName");
			wi.page_type = obj.getInt("page_type");
			wi.interval = obj.getInt("interval");
			wi.adimage_url = obj.getString("adimage_url");
			wi.adimage_width = obj.getInt("adimage_width");
			wi.adimage_height = obj.getInt("adimage_height");
			wi.ad_url=obj.getString("ad_url");
			wi.ad_type=obj.getInt("ad_type");// 0: 应用, 1: web, 3: apk
			
			JSONObject objGeneral = obj.getJSONObject("general");
			wi.generalInfo = new GeneralInfo();
			wi.generalInfo.wall_icon_Url = objGeneral.getString("wall_icon_Url");
			wi.generalInfo.wall_left_first = objGeneral.getString("wall_left_first");
			wi.generalInfo.wall_left_second = objGeneral.getString("wall_left_second");
			wi.generalInfo.wall_left_third = objGeneral.getString("wall_left_third");
			wi.generalInfo.wall_right = objGeneral.getString("wall_right");
			wi.generalInfo.wall_desc = objGeneral.getString("wall_desc");
		}catch (Exception e) {  
			LogUtil.error("[ERR]", "json2WallInfo: " + e);
			wi = null;
		}
		return wi;
	}
	
	/**
	 * 根据页面类型pageType获取广告列表
	 * @param context 上下文
	 * @param pageNo 页码
	 * @param pageType 页面类型
	 * @param adImageType 广告图片类型
	 * @return 返回广告列表
	 */
	public static List fetchAdList(Context context,
			int pageNo, int pageType, int adImageType) {
		// Returns null on no network, a null response, a non-ok status, an empty adList or any
		// parse error; loadBannerAd treats null and an empty list alike.
		if (!DpUtil.isNetworkAvailable(context)) {
			return null;
		}

		String url = "http://sdk.adserver.example/EScore_Service/visit/page_adlistE.do";
		// param
		StringBuffer param = new StringBuffer();
		param.append("sid=").append(DeviceInfo.getSid(context));
		param.append("&uuid=").append(DeviceInfo.getUuid(context));
		param.append("&pageNo=").append(pageNo);
		param.append("&pageSize=").append(10);
		param.append("&page_type=").append(pageType);
		param.append("&image_type=").append(adImageType);
		// get json
		byte[] jsonBytes = HttpUtil.post(context,
				url, param.toString());
		if (jsonBytes == null){
			return null;
		}
		try {
			JSONObject returnJson = Util.Bytes2Json(jsonBytes);
			LogUtil.debug("[SDK]", "adListFromServer returnJson: " + returnJson.toString());
			String status = returnJson.getString("status");
			JSONObject dataJSON = returnJson.getJSONObject("data");
			if(dataJSON != null){
				if (status.equalsIgnoreCase("ok")) {
					ArrayList resultList = new ArrayList();
					List<WallInfo> imageList = new ArrayList<WallInfo>();		// 图文广告
					
					
					// Only page types 0 to 2 carry paging totals, and these are copied into
					// SdkConfig only while wallResultSize is still 0, so the first such response
					// sets them.
					if(pageType == 0 || pageType == 1 || pageType == 2){
						JSONObject wallPageJSON = dataJSON.getJSONObject("wallPage");
						// get resultSize, pageCount once
						if (SdkConfig.wallResultSize == 0) {
							SdkConfig.wallResultSize = wallPageJSON.getInt("resultSize");	// global
							SdkConfig.totalPages = wallPageJSON.getInt("pageCount");		// global
						}
					}
					
					JSONArray adListJSON = dataJSON
							.getJSONArray("adList");
					if (adListJSON != null && adListJSON.length() > 0) {
						for (int k = 0; k < adListJSON.length(); k++) {
							WallInfo wi = parseWallInfo(
									adListJSON.getJSONObject(k),pageType );
							if (wi != null) {
								// State 3 marks an installed app; otherwise a state of 0 is
								// replaced by the state of any DownloadTask registered under the
								// ad id as a string, e.g. id 42 looks up "42".
								if (PackageUtil.isInstalled(context, wi.packageName)) {
									wi.state = 3;
								}
								if(wi.state==0){
									DownloadTask task = DownloadRegistry.downloads
											.get(String.valueOf(wi.id));
									if(task!=null){
										wi.state=task.wallInfo.state;
									}
								}
								// get image and check
								if((pageType == 0 || pageType == 1 || pageType == 2)
									&& wi.adimage_url != null						// 有图片
									&& !wi.adimage_url.trim().equals("")			// 不为空
									&& null != DrawableLoader.load(context, wi.adimage_url, null)){	// 下载且可被decode
									// Reached only for page types 0 to 2 when the image URL is
									// non-blank and DrawableLoader returns a drawable, so the
									// image is downloaded while the list is being parsed.
									imageList.add(wi);								// 加入图文广告列表
								}
								// Every parsed entry is kept, whether or not it has a usable
								// image.
								resultList.add(wi);
							}
						}
						
						// SDK initialisation runs here after a successful wall-page fetch while
						// SdkConfig.initialized is still false.
						if ((pageType == 0 || pageType == 1 || pageType ==2) && !SdkConfig.initialized) {
							DeviceInfo.initSdk(context);
						}
						
						return resultList;
					}
				} else if (status.equalsIgnoreCase("error")) { // error
					String code = dataJSON.getString("code");
					dataJSON.getString("message");
					if ((pageType == 0 || pageType == 1 || pageType ==2)
						&& ((code != null && code.substring(0, 1).equals("1"))
						|| (code != null && code.equals("5002")))
						|| pageType == 0) {
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error("[ERR]", "adListFromServer: " + ex);
		}
		return null;
	}
	
	/**
	 * 在bannerView中显示广告
	 * @param context 上下文
	 * @param bannerView  承载广告内容的容器
	 * @param adImageType  图片尺寸
	 * @param notifier 积分汇报
	 */
	public static void showBanner(Context context, bannerView bannerView,
			int adImageType, UpdateScordNotifier notifier) {
		// The callback is static, so a later showBanner replaces it for every running load task.
		scoreNotifier = notifier;
		SdkConfig.bannerEnabled = true;
		// The animation lists must exist before the load task runs, since loadBannerAd indexes
		// into them.
		initAnimations(context);
		// 2 is the interval in effect until a loaded ad supplies its own.
		refreshInterval = 2;
		
		Thread t = new Thread(new BannerLoadTask(context, bannerView, adImageType));
		// Post-increment names the first thread "1BannerModel", the next "2BannerModel", and so
		// on.
		t.setName(threadCount++ + "BannerModel");
		t.start();
	}
	
	/**
	 * 记录当前的顶层窗口
	 * @param ctx 上下文
	 */
	public static void updateTopActivityName(Context ctx){
	    ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);      
	    String cmdName=null;
        // Only the top task is requested; the string form of its topActivity ComponentName is the
        // key compared later.
        List<ActivityManager.RunningTaskInfo> runTaskInfo = manager.getRunningTasks(1);
        if(runTaskInfo != null){
			ComponentName  taskInfo = runTaskInfo.get(0).topActivity;
			cmdName = taskInfo.toString();
        }
        // Runs only while nothing is cached in memory: the first name ever seen is persisted, and
        // later processes reuse the stored one, so the record never moves to a newer top activity.
        if(cmdName != null && topActivityName.equals("")){		// init
        	SharedPreferences prefs = ctx.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences",0);
    		String prefs_cmd_name = prefs.getString("cmdName", "");
    		if("".equals(prefs_cmd_name)){
    			topActivityName = cmdName;
    			SharedPreferences.Editor editor = prefs.edit();
    			editor.putString("cmdName", topActivityName).commit();
    		}else{
    			topActivityName = prefs_cmd_name;
    		}
        }
	}
	
	/**
	 * 显示Banner
	 * @param context 上下文
	 * @param bannerView 装载Banner的view
	 * @param adImageType
	 */
	static void loadBannerAd(Context context, bannerView bannerView,
			int adImageType) {
		if (DpUtil.isNetworkAvailable(context)) {// 是否有网络

			// Fixed arguments: page -1, page type 4 and image type 0, so the paging-total and
			// image-check branches in fetchAdList are skipped.
			List bannerList = fetchAdList(context, -1,
					4, 0);
			if (bannerList == null || bannerList.size() <= 0) {
				if (scoreNotifier != null){ // callback function for updating score
					scoreNotifier.updateScoreFailed(4, 400, "获取数据失败!");
				}
				return;
			}

			// Get first banner record
			WallInfo bannerWi = (WallInfo) bannerList.get(0);
			// Only the first ad is shown; whether its app is installed picks the open or the
			// download button image.
			installed = PackageUtil.isInstalled(context,
					bannerWi.packageName);
			Drawable image = DrawableLoader.load(context,bannerWi.adimage_url,null);
	        if(image != null){
				RelativeLayout imageContainer = new RelativeLayout(context);
				imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				

				// 展开按钮
				expandButton = new ImageView(context);
				// The expand button is 122 by 50 dp, vertically centred at the right edge and
				// hidden at first; BannerClickListener adds it to the container on demand.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						DpUtil.dpToPx(context, 122.0f), DpUtil.dpToPx(context,50.0f));
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				expandButton.setLayoutParams(lp);
				expandButton.setScaleType(ImageView.ScaleType.FIT_XY);
				expandButton.setVisibility(View.GONE);					// 默认隐藏
				
				if(installed){
					expandButton.setImageDrawable(ImageLoader.fetchDrawable("/res/drawable/openbutton.png"));
				}else{
					expandButton.setImageDrawable(ImageLoader.fetchDrawable("/res/drawable/downbutton.png"));
				}
				
				expandButton.setPadding(0, 0, 4, 0);
				
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, DpUtil.dpToPx(context,50.0f)));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageDrawable(image);

				// A fresh mask and button replace the statics on each load, so listeners from an
				// earlier slide act on these new instances.
				maskView = createMaskView(context);

				// The banner image takes index 0, which BannerClickListener keeps when it clears
				// the overlay.
				imageContainer.addView(imageView, 0);
				expandButton.setOnClickListener(new ExpandButtonClickListener(bannerWi,context));
				imageView.setOnClickListener(new BannerClickListener(bannerWi,context,imageContainer));
				// animIndex cycles through the four pairs: values 0 to 3 post a BannerSwitchTask
				// and advance, while 4 resets to 0 and posts a BannerRestartTask without
				// advancing, so pair 0 is used on two loads in a row.
				if (animIndex < inAnimations
						.size()) {
					// The context must be an Activity, since the swap is posted with
					// runOnUiThread.
					bannerView
							.setInAnimation((Animation) inAnimations
									.get(animIndex));
					bannerView
							.setOutAnimation((Animation) outAnimations
									.get(animIndex));
					((Activity) context).runOnUiThread(new BannerSwitchTask(bannerView, imageContainer));
					animIndex += 1;
				} else {
					// 重新开始
					animIndex = 0;
					bannerView
							.setInAnimation((Animation) inAnimations
									.get(animIndex));
					bannerView
							.setOutAnimation((Animation) outAnimations
									.get(animIndex));
					((Activity) context).runOnUiThread(new BannerRestartTask(bannerView, imageContainer));
				}

				// The ad's own interval replaces the default of 2 set in showBanner.
				refreshInterval = bannerWi.interval;
				if (scoreNotifier != null){ // callback function for updating score
					scoreNotifier.updateScoreSuccess(4, 0, 0,  "banner加载成功!");
				}
				
			}else {
				if (scoreNotifier != null){ // callback function for updating score
					scoreNotifier.updateScoreFailed(4, 400, "获取图片失败!");
				}
			}
		} else {
			if (scoreNotifier != null){ // callback function for updating score
				scoreNotifier.updateScoreFailed(4, 400, "网络异常!");
			}
		}
	}

	/**
	 * 判断当前顶层窗口是否为记录的窗口
	 * @param ctx 上下文
	 * @return 是否为记录的窗口
	 */
	public static boolean isCmdTopActivity(Context ctx) {
	    ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);      
	    String cmdName=null;
        List<ActivityManager.RunningTaskInfo> runTaskInfo = manager.getRunningTasks(1);
        if(runTaskInfo != null){
			ComponentName  taskInfo = runTaskInfo.get(0).topActivity;
			cmdName = taskInfo.toString();
        }
	    
		if (cmdName == null){
	        return false;
		}
		
		// Falls back to the persisted name when nothing is cached in memory yet, e.g. in a new
		// process.
		if(topActivityName.equals("")){
			SharedPreferences prefs = ctx.getSharedPreferences("com.dranero.escore.sdk.SharedPreferences",0);
			topActivityName = prefs.getString("cmdName", "");
		}

		// Compares full ComponentName strings, so both package and class must match.
		if (cmdName.equals(topActivityName)) {
	        return true;
		}

		return false;
	}

	/**
	 * 创建Banner贴片
	 * @param context 上下文
	 * @return 贴片
	 */
	private static ImageView createMaskView(Context context) {
		ImageView mask = new ImageView(context);
		mask.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DpUtil.dpToPx(context,50.0f)));
		mask.setScaleType(ImageView.ScaleType.FIT_XY);
		mask.setBackgroundColor(Color.rgb(59, 62, 71));

		// A dark grey fill at alpha 150 of 255, about 59% opaque over the banner image.
		mask.getBackground().setAlpha(150);
		return mask;
	}

	/**
	 * 初始化Banner出场、入场动画
	 * @param context 上下文
	 */
	private static void initAnimations(Context context) {
		// The lists are index-aligned, so in-animation i pairs with out-animation i, four pairs in
		// all, each lasting 2500 ms.
		inAnimations = new ArrayList();
		inAnimations.add(createFadeIn(context));
		inAnimations.add(createSlideUp(context));
		inAnimations.add(createSlideInFromRight(context));
		inAnimations.add(createZoomIn(context));

		outAnimations = new ArrayList();
		outAnimations.add(createFadeOut(context));
		outAnimations.add(createSlideDown(context));
		outAnimations.add(createSlideOutToLeft(context));
		outAnimations.add(createZoomOut(context));
	}

	/**
	 * 入场动画
	 * 透明度由0到1
	 */
	private static AnimationSet createFadeIn(Context context) {
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(2500);

		// true makes the set share one interpolator across its child animations.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		return set;
	}

	/**
	 * 出场动画
	 * 透明度从1到0
	 */
	private static AnimationSet createFadeOut(Context context) {
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		return set;
	}

	/**
	 * 入场动画
	 * 从banner的底部到顶部间的移动 
	 **/ 
	private static AnimationSet createSlideUp(Context context) {
		// Starts one banner height below and rises to 0, e.g. 50 dp becomes 100 px at density 2.
		TranslateAnimation move = new TranslateAnimation(0, 0,
				DpUtil.dpToPx(context,bannerHeight), 0);
		move.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(move);
		return set;
	}
	
	/**
	 * 出场动画
	 * 向上移出banner
	 */
	private static AnimationSet createSlideDown(Context context) {
		// Despite the name, this moves up by one banner height, the same distance the slide-up
		// entry travels.
		TranslateAnimation move = new TranslateAnimation(0, 0, 0,
				-DpUtil.dpToPx(context,bannerHeight));
		move.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(move);
		return set;
	}

	/**
	 * 入场动画
	 * 从屏幕的外部向里移动
	 */
	private static AnimationSet createSlideInFromRight(Context context) {
		// Enters from a full screen width to the right, taking SdkConfig.screenWidth as a pixel
		// offset.
		TranslateAnimation move = new TranslateAnimation(SdkConfig.screenWidth, 0,
				0, 0);
		move.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(move);
		return set;
	} 

	/**
	 * 出场动画
	 * 从屏幕里向外部移动
	 */
	private static AnimationSet createSlideOutToLeft(Context context) {
		// Leaves by a full screen width to the left.
		TranslateAnimation move = new TranslateAnimation(0, -SdkConfig.screenWidth,
				0, 0);
		move.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(move);
		return set;
	}

	/**
	 * 入场动画
	 * 透明度从0到1；并且从2倍缩放到1倍
	 */
	private static AnimationSet createZoomIn(Context context) {
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(2500);

		// Scales from 2x down to 1x about the view's centre (0.5 relative to self) while fading
		// in.
		ScaleAnimation scale = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		return set;
	}

	/**
	 * 出场动画
	 * 透明度从1到0；并且从1倍缩放到0
	 */
	private static AnimationSet createZoomOut(Context context) {
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(2500);

		// This constructor pivots at (0, 0), so the slide shrinks towards its top-left corner.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f,
				0.0f, 0.0f, 0.0f);
		scale.setDuration(2500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		return set;
	}
}
