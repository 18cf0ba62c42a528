/*
 * Builds the displayed version label by prefixing V to the build's version name.
 */
package ysn.com.app.ble_lamp.utils;

import ysn.com.app.ble_lamp.BuildConfig;

public class UiUtils {

    public static String getAppVersion() {
        return "V" + BuildConfig.VERSION_NAME;
    }
}
