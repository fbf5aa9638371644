// Stand-in for an outside logging library that can't be had here: logs through android.util.Log.
package com.ThousandFeet.net.engine;

import android.util.Log;

public class LogUtil
{
    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
