/*
 * Loads a local drawable resource straight into an ImageView on the calling thread.
 */
package ysn.com.app.ble_lamp.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageUtils {

    /**
     * 显示资源图片（只有本地资源，url 不用）
     */
    public static void loadImage(Context context, int resId, String url, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
    }
}
