/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.dranero.escore.sdk.util;

import android.content.Context;

public class PackageUtil
{
    public static boolean isInstalled(Context context, String packageName)
    {
        try
        {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (Exception e)
        {
            // Any exception, including NameNotFoundException, counts as not installed.
            return false;
        }
    }
}
