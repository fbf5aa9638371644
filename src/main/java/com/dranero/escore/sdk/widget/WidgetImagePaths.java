/*
 * Holds image paths for a widget as public mutable string fields, each defaulting to a path under
 * /res/drawable; callers can overwrite any field, and Serializable lets a customized instance be
 * serialized.
 */
package com.dranero.escore.sdk.widget;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or renaming
 * a field changes it.
 */
public class WidgetImagePaths implements Serializable {
	public String wallBigFreeButton = "/res/drawable/wall_big_free_button.png";
	public String wallBigOpenButton = "/res/drawable/wall_big_open_button.png";
	public String wallListDown = "/res/drawable/wall_list_down.png";
	public String wallSmallFreeButton = "/res/drawable/wall_small_free_button.png";
	public String wallTopBackground = "/res/drawable/wall_top_background.png";
	public String wallGridTop = "/res/drawable/wall_grid_top.png";
	/**
	 * Each default is the field name in snake case plus .png, for example detailBack gives
	 * detail_back.png.
	 */
	public String detailBack = "/res/drawable/detail_back.png";
	public String detailBigButton = "/res/drawable/detail_big_button.png";
	public String detailContentBackground = "/res/drawable/detail_content_background.png";
	public String detailImageBackground = "/res/drawable/detail_image_background.png";
	public String detailPointDown = "/res/drawable/detail_point_down.png";
	public String detailPoint = "/res/drawable/detail_point.png";
	public String detailSmallButton = "/res/drawable/detail_small_button.png";
	public String detailImageBottom = "/res/drawable/detail_image_bottom.png";
}
