/*
 * Replaces null or empty text with a fallback: the one-argument forms return the empty string, and
 * the two-argument forms return the caller's default.
 */
package ysn.com.app.base.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String checkEmpty(String str) {
        return checkEmpty(str, "");
    }

    public static String checkEmpty(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    public static CharSequence checkEmpty(CharSequence str) {
        return checkEmpty(str, "");
    }

    public static CharSequence checkEmpty(CharSequence str, CharSequence defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

}
