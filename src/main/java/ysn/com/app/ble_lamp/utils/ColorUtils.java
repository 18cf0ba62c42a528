/*
 * Splits a packed ARGB int into its four 0 to 255 channels, so 0xFF112233 gives {255, 17, 34, 51}.
 */
package ysn.com.app.ble_lamp.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * @return {a, r, g, b}
     */
    public static int[] getColorARGB(int color) {
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }
}
