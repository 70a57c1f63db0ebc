/*
 * Reports connectivity through the per-type NetworkInfo API. getNetworkStatus returns a two-slot
 * array: the first slot is "2" for connected Wi-Fi, "1" for connected mobile data, or "Unknown",
 * and the second slot holds the mobile subtype name. isConnected reduces that array to a boolean.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    public static boolean isConnected(Context context) {
        try {

            // Wi-Fi or mobile counts as connected. A null context throws NullPointerException,
            // which is caught below, giving false.
            if ("1".equals(getNetworkStatus(context)[0])
                    || "2".equals(getNetworkStatus(context)[0])) {
                return true;
            }
        } catch (NullPointerException e)
        {

        }
        return false;

    }

    @SuppressLint("WrongConstant")
    public static String[] getNetworkStatus(Context context) {
        String[] ret = {"Unknown", "Unknown"};
        PackageManager pm = context.getPackageManager();
        // Without ACCESS_NETWORK_STATE granted, the ConnectivityManager queries are not attempted
        // and the result stays "Unknown".
        int hasPerm = pm
                .checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
                        context.getPackageName());
        if (hasPerm != PackageManager.PERMISSION_GRANTED) {
            ret[0] = "Unknown";
            return ret;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            ret[0] = "Unknown";
            return ret;
        }
        // Wi-Fi is checked first, so when both networks are connected the result is "2" and the
        // subtype slot stays "Unknown".
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((ni != null)
                && (ni.getState() == NetworkInfo.State.CONNECTED)) {
            ret[0] = "2";
            return ret;
        }
        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((ni != null)
                && (ni.getState() == NetworkInfo.State.CONNECTED)) {
            ret[0] = "1";
            ret[1] = ni.getSubtypeName();
            return ret;
        }
        return ret;
    }

}
