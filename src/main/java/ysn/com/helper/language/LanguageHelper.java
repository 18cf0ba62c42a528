/*
 * Keeps the app language as an int type in private preferences and pushes it into the
 * Application's resources. init builds the single instance and applies the stored or
 * system-derived type. updateLanguage saves a new type, reapplies it and sends a local broadcast
 * so open screens can refresh. init must run before get, which otherwise returns null.
 */
package ysn.com.helper.language;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * 语言切换：修改 Application 的 Resources 语言，保存选择并发送更新广播
 */
public class LanguageHelper {

    public static final String ACTION_UPDATE = "ysn.com.helper.language.update";

    private static final String FILE_NAME = "language-preference";
    private static final String KEY_LANGUAGE_TYPE = "KEY_LANGUAGE_TYPE";

    private static LanguageHelper instance;

    private final Application application;
    private final SharedPreferences sharedPreferences;
    private int languageType;

    /**
     * 在 Application 中调用，应用保存的语言，没有保存时跟随系统语言
     */
    public static void init(Application application) {
        instance = new LanguageHelper(application);
        instance.applyLanguage();
    }

    public static LanguageHelper get() {
        return instance;
    }

    private LanguageHelper(Application application) {
        this.application = application;
        sharedPreferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Without a saved value, a system language of zh maps to simplified Chinese and every
        // other language to English; this default is not written back until updateLanguage runs.
        int systemType = "zh".equals(Locale.getDefault().getLanguage()) ? LanguageType.LANGUAGE_CHINESE_SIMPLIFIED : LanguageType.LANGUAGE_EN;
        languageType = sharedPreferences.getInt(KEY_LANGUAGE_TYPE, systemType);
    }

    public int getLanguageType() {
        return languageType;
    }

    /**
     * 切换语言，保存选择并通知 {@link LanguageReceiver}
     */
    public void updateLanguage(int languageType) {
        this.languageType = languageType;
        // apply writes in the background, but the field already holds the new value, so
        // getLanguageType sees it at once.
        sharedPreferences.edit().putInt(KEY_LANGUAGE_TYPE, languageType).apply();
        applyLanguage();
        // The broadcast is sent after the resources are updated, so receivers that reload text get
        // the new language.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(ACTION_UPDATE));
    }

    private void applyLanguage() {
        Resources resources = application.getResources();
        // Copies the current configuration so that only the locale changes; any type other than
        // simplified Chinese yields English.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(languageType == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // Only the Application's Resources object is updated here.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
