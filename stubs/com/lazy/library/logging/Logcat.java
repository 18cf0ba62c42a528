// Small replacement for the logger of package com.lazy.library.logging, written for this app
// from its callers.
package com.lazy.library.logging;

import android.util.Log;

public final class Logcat {

    private Logcat() {
    }

    public static void d(Object msg) {
        Log.d("Logcat", String.valueOf(msg));
    }
}
