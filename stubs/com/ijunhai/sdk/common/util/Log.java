// Replacement for the channel SDK's log class (not served by any registry).
package com.ijunhai.sdk.common.util;

public class Log {
    private static final String TAG = "dalan";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
