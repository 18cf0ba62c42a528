/*
 * Runs a given Runnable for every broadcast it receives, without checking the action or extras;
 * the filter used at registration decides which broadcasts arrive.
 */
package ysn.com.helper.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 语言切换广播接收器，收到广播后执行回调
 */
public class LanguageReceiver extends BroadcastReceiver {

    private final Runnable callback;

    public LanguageReceiver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.run();
    }
}
