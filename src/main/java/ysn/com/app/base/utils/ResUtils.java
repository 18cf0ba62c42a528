/*
 * Static lookups of Android resources through an Application stored by inject. Name-based methods
 * find an id by reflecting on a generated R nested class, either in a given package or in the
 * imported R, and return a fallback instead of throwing when the class or name is missing: 0, or
 * -1 for getStringId(String). The id-based readers fetch arrays, strings, colors, drawables and
 * dimensions through the stored Application, so inject must run before them or they throw a
 * NullPointerException.
 */
package ysn.com.app.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ysn.com.app.base.R;

public final class ResUtils {

    private static final String TAG = "ResUtils";

    private static Application application;
    private static Resources resources;

    /**
     * Keeps both the Application and its Resources; only getResources() returns the cached
     * Resources, while the other readers ask the Application again on each call.
     */
    public static void inject(Application application) {
        ResUtils.application = application;
        ResUtils.resources = application.getResources();
    }

    /**
     * 获取id资源
     *
     * @param pkgName  包名
     * @param viewName 文件名
     */
    public static int getViewId(String pkgName, String viewName) {
        int value = 0;
        try {
            // The nested class is named with a dollar sign, so for package p this loads p.R$id; a
            // missing class falls into the generic catch and the method returns 0.
            Class<?> cls = Class.forName(pkgName + ".R$id");
            Field field = cls.getField(viewName);
            // Resource ids are static fields, so the object passed to getInt is ignored.
            value = field.getInt(cls);
        } catch (NoSuchFieldException nsfe) {
            Log.e(TAG, "NoSuchFieldException: " + nsfe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Resolves against the imported R class; a missing name is logged and 0 is returned.
     */
    public static int getViewId(String viewName) {
        int value = 0;
        try {
            Field field = R.id.class.getField(viewName);
            value = field.getInt(R.id.class);
        } catch (NoSuchFieldException nsfe) {
            Log.e(TAG, "NoSuchFieldException: " + nsfe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取drawable资源
     *
     * @param pkgName 包名
     * @param name    文件名
     */
    public static int getDrawableId(String pkgName, String name) {
        int value = 0;
        // Every failure, including a missing class or field, is swallowed without logging and
        // leaves 0.
        try {
            Class<?> cls = Class.forName(pkgName + ".R$drawable");
            Field field = cls.getField(name);
            value = field.getInt(cls);
        } catch (Exception e) {

        }
        return value;
    }

    public static int getDrawableId(String name) {
        int value = 0;
        // Only a missing field is logged; any other failure is ignored silently; both cases return
        // 0.
        try {
            Field field = R.drawable.class.getField(name);
            value = field.getInt(R.drawable.class);
        } catch (NoSuchFieldException nsfe) {
            Log.e(TAG, "NoSuchFieldException: " + nsfe.getMessage());
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 获取string资源
     *
     * @param pkgName 包名
     * @param name    文件名
     */
    public static int getStringId(String pkgName, String name) {
        int value = 0;
        try {
            Class<?> cls = Class.forName(pkgName + ".R$string");
            Field field = cls.getField(name);
            value = field.getInt(cls);
        } catch (NoSuchFieldException nsfe) {
            Log.e(TAG, "NoSuchFieldException: " + nsfe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getStringId(String name) {
        // Starts at -1 rather than 0 as in the other lookups, so callers of this overload must
        // test for -1 on failure.
        int value = -1;
        try {
            Field field = R.string.class.getField(name);
            value = field.getInt(R.string.class);
        } catch (NoSuchFieldException nsfe) {
            Log.e(TAG, "NoSuchFieldException: " + nsfe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取xml资源
     *
     * @param pkgName 包名
     * @param name    文件名
     */
    public static int getXmlId(String pkgName, String name) {
        int value = 0;
        // Failures, including a missing field, only print a stack trace and return 0.
        try {
            Class<?> cls = Class.forName(pkgName + ".R$xml");
            Field field = cls.getField(name);
            value = field.getInt(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int[] getArrayRes(int arrayId) {
        Resources res = application.getResources();
        return res.getIntArray(arrayId);
    }

    public static String[] getStringArray(int arrayId) {
        Resources res = application.getResources();
        return res.getStringArray(arrayId);
    }

    @SuppressLint("Recycle")
    public static int[] getResourcesIdArray(int id) {
        Resources res = application.getResources();
        TypedArray typedArray = res.obtainTypedArray(id);
        int count = typedArray.length();
        int[] resIds = new int[count];
        for (int i = 0; i < count; i++) {
            // Entries that are not resource references yield the default 0, e.g. an array of two
            // drawables followed by a plain string gives {id1, id2, 0}.
            resIds[i] = typedArray.getResourceId(i, 0);
        }
        // Recycled only after all ids are copied into the plain array, which is what the caller
        // receives.
        typedArray.recycle();
        return resIds;
    }

    @SuppressLint("Recycle")
    public static Integer[] getResourcesIdIntegerArray(int id) {
        Resources res = application.getResources();
        TypedArray typedArray = res.obtainTypedArray(id);
        int count = typedArray.length();
        // Boxed elements let Arrays.asList in getResourcesIdList build a List<Integer>; an int[]
        // would become a one-element list holding the array.
        Integer[] resIds = new Integer[count];
        for (int i = 0; i < count; i++) {
            resIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return resIds;
    }

    public static List<Integer> getResourcesIdList(int id) {
        // The list is fixed-size and backed by the array: set works, while add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(getResourcesIdIntegerArray(id));
    }

    public static List<String> getListString(int id) {
        Resources res = application.getResources();
        String[] result = res.getStringArray(id);
        // Fixed-size like getResourcesIdList, so adding or removing throws.
        return Arrays.asList(result);
    }

    public static List<String> getMutableListString(int id) {
        // Copies into an ArrayList so callers can add and remove, unlike getListString.
        List<String> list = new ArrayList<>();
        Resources res = application.getResources();
        String[] result = res.getStringArray(id);
        list.addAll(Arrays.asList(result));
        return list;
    }

    public static String getString(int resId) {
        return application.getResources().getString(resId);
    }

    public static String getStringFormat(int resId, Object... formatArgs) {
        // Formats with the default locale, e.g. a resource "%1$d items" with argument 3 gives "3
        // items".
        return String.format(application.getResources().getString(resId), formatArgs);
    }

    public static String getStringFormat(String format, Object... formatArgs) {
        return String.format(format, formatArgs);
    }

    /**
     * Uses the one-argument Resources getter, which takes no Theme, so theme attributes are not
     * resolved; getDrawable below works the same way.
     */
    public static int getColor(int resId) {
        return application.getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resID) {
        return application.getResources().getDrawable(resID);
    }

    /**
     * Returns the Resources cached by inject, which is null if inject has not run.
     */
    public static Resources getResources() {
        return resources;
    }

    public static float getDimension(int resId) {
        return application.getResources().getDimension(resId);
    }
}
