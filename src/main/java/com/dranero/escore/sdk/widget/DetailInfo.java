/*
 * Plain holder filled by DetailInfoParser; each field is named after its JSON key.
 */
package com.dranero.escore.sdk.widget;

import java.util.List;

/**
 * 广告详情
 */
public class DetailInfo {
	public String detail_icon_Url;
	public String detail_first;
	public String detail_second;
	public String detail_third;
	public String detail_fourth;
	public String detail_sixth;
	public String detail_seventh;
	public List<String> detail_picturesUrl;
	public int isDownload;
}
