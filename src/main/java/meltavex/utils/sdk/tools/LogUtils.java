/*
 * Thin wrappers over android.util.Log. d logs at debug level under the fixed tag SDKUtilAction,
 * while dTag and vTag log under the caller's own tag.
 */
package meltavex.utils.sdk.tools;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "SDKUtilAction";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void dTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void vTag(String tag, String msg) {
        Log.v(tag, msg);
    }
}
