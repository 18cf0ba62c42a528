/*
 * Process entry point that stores itself as the static instance before anything asks for it, then
 * initialises helpers and applies the saved language once at startup.
 */
package ysn.com.app.ble_lamp.app;

import android.app.Application;

import ysn.com.app.base.utils.AppUtilsHelper;
import ysn.com.helper.language.LanguageHelper;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtilsHelper.inject(this);
        // Running this here makes the chosen locale take effect before any screen inflates
        // strings.
        LanguageHelper.init(this);
    }
}
