/*
 * SDK UI texts as public mutable fields with Chinese defaults. SdkConfig.strings holds the shared
 * instance, so changing a field there affects every text read afterwards.
 */
package com.dranero.escore.sdk.widget;

/**
 * SDK界面上的文字
 */
public class SdkStrings {
	public String networkErrorMessage = "网络异常，请稍后再试!";
	public String downloadSuffix = " 下载完成";
	public String downloadButtonText = "下载";
	public String openButtonText = "打开";
	public String backText = "返回";
	public String installedSmallText = "打开";
	public String installedBigText = "打开";
	public String notInstalledSmallText = "免费下载";
	public String notInstalledBigText = "立即免费下载";
	public String loadFailedText = "网络超时或异常";
	public String smallButtonDownloadText = "下载";
	public String smallButtonDefaultText = "免费下载";
	public String bigButtonDownloadText = "立即下载";
	public String bigButtonDefaultText = "立即免费下载";
}
