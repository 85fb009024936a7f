/*
 * Two static device queries: the MAC address from the Wi-Fi connection info, and the Build model
 * string.
 */
package com.zallaria.mogubao.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class SystemUtils {

    /** The Wi-Fi MAC address. */
    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /** The device model. */
    public static String getModel() {
        return Build.MODEL;
    }
}
