/*
 * One ad's data. Its state field is changed in place by AdDownloader, DownloadTask and the detail
 * button, so every holder of the same object sees each change.
 */
package com.dranero.escore.sdk.widget;

import java.io.Serializable;

/**
 * 一条广告
 */
public class WallInfo implements Serializable {
	/**
	 * An Integer that may be null; findById skips such entries.
	 */
	public Integer id;
	public int ownerId;
	public int resourceSize;
	public String title;
	public String resourceUrl;
	public String fileName;
	public String packageName;
	public int isDownload;
	public int page_type;
	public int interval;
	public String adimage_url;
	public int adimage_width;
	public int adimage_height;
	public String ad_url;
	/** 0: 应用, 1: web, 3: apk */
	public int ad_type;
	public GeneralInfo generalInfo;
	/** 0 未下载, 1 下载中, 2 已下载, 3 已安装 */
	public int state = 0;
}
