/*
 * Builds a DetailInfo from one detail JSON object by copying seven texts, the picture URLs and the
 * download flag. Every key must be present.
 */
package com.dranero.escore.sdk.util;

import com.dranero.escore.sdk.widget.DetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 把详情接口的adDetail转换为DetailInfo，键名即DetailInfo的字段名
 */
public class DetailInfoParser
{
    public static DetailInfo parse(JSONObject adDetail) throws JSONException
    {
        DetailInfo info = new DetailInfo();
        // getString throws JSONException for a missing key, so one absent field fails the whole
        // parse and no partial result escapes.
        info.detail_icon_Url = adDetail.getString("detail_icon_Url");
        info.detail_first = adDetail.getString("detail_first");
        info.detail_second = adDetail.getString("detail_second");
        info.detail_third = adDetail.getString("detail_third");
        info.detail_fourth = adDetail.getString("detail_fourth");
        info.detail_sixth = adDetail.getString("detail_sixth");
        info.detail_seventh = adDetail.getString("detail_seventh");
        JSONArray pictures = adDetail.getJSONArray("detail_picturesUrl");
        // The URLs go into a fresh list in array order; an empty array gives an empty list, not
        // null.
        info.detail_picturesUrl = new ArrayList<String>();
        for (int i = 0; i < pictures.length(); i++)
            info.detail_picturesUrl.add(pictures.getString(i));
        // getInt also accepts a numeric string such as "1"; any other value throws.
        info.isDownload = adDetail.getInt("isDownload");
        return info;
    }
}
