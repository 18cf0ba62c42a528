/*
 * Hands the Application to ResUtils and ToastUtils; run it before using either.
 */
package ysn.com.app.base.utils;

import android.app.Application;

public class AppUtilsHelper {

    public static void inject(Application application) {
        ResUtils.inject(application);
        ToastUtils.inject(application);
    }

}
