/*
 * Decodes UTF-8 bytes to text and parses it as a JSONObject.
 */
package com.dranero.escore.sdk.util;

import org.json.JSONObject;

public class Util
{
    public static JSONObject Bytes2Json(byte[] bytes) throws Exception
    {
        return new JSONObject(new String(bytes, "UTF-8"));
    }
}
