/*
 * Keeps simple settings in one private SharedPreferences file obtained from the application
 * instance. setValue and getValue pick the typed SharedPreferences call by the runtime simple
 * class name of the value or default, so one pair of methods serves Boolean, Integer, Long, Float
 * and String. getBg and setBg wrap this for the background setting. The single instance is created
 * lazily on the first get call.
 */
package ysn.com.app.ble_lamp.widget.helper;

import android.content.Context;
import android.content.SharedPreferences;

import ysn.com.app.ble_lamp.app.MyApplication;

/**
 * sharedPreference
 */
public class PreferenceHelper {

    private static final String FILE_NAME = "D-preference";

    private static final String KEY_BG = "KEY_BG";

    private static PreferenceHelper instance;
    private final SharedPreferences sharedPreferences;

    public static PreferenceHelper get() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) instance = new PreferenceHelper();
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance; the next get call fetches the preferences file again from the
     * application.
     */
    public static void destroy() {
        instance = null;
    }

    private PreferenceHelper() {
        sharedPreferences = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The boxed default -1 selects the Integer branch, so this returns -1 when no background has
     * been stored.
     */
    public int getBg() {
        return (int) getValue(KEY_BG, -1);
    }

    public void setBg(int bg) {
        setValue(KEY_BG, bg);
    }


    /**
     * A value of any other type matches no case, and apply then runs without writing anything; a
     * null value throws on getClass. apply commits asynchronously.
     */
    public void setValue(String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (type) {
            case "Boolean":
                editor.putBoolean(key, (Boolean) value);
                break;
            case "Integer":
                editor.putInt(key, (Integer) value);
                break;
            case "Long":
                editor.putLong(key, (Long) value);
                break;
            case "Float":
                editor.putFloat(key, (Float) value);
                break;
            case "String":
                editor.putString(key, value.toString());
                break;
        }
        editor.apply();
    }

    /**
     * Returns null when the default has an unsupported type. A key stored with a different type
     * than the default makes the SharedPreferences getter throw ClassCastException.
     */
    private Object getValue(String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        switch (type) {
            case "Boolean":
                return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
            case "Integer":
                return sharedPreferences.getInt(key, (Integer) defaultObject);
            case "Long":
                return sharedPreferences.getLong(key, (Long) defaultObject);
            case "Float":
                return sharedPreferences.getFloat(key, (Float) defaultObject);
            case "String":
                return sharedPreferences.getString(key, (String) defaultObject);
        }
        return null;
    }
}
