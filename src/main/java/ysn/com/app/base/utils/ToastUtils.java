/*
 * Shows short toasts through a statically held Application context; inject must be called first,
 * because the static field stays null until then.
 */
package ysn.com.app.base.utils;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;

    public static void inject(Application application) {
        ToastUtils.application = application;
    }

    public static void showMessage(int resId) {
        Toast.makeText(application, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }
}
