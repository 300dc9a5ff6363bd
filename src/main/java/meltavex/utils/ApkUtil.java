/*
 * A lazily made singleton that holds one shared Context. UnitySDKUtilAction.init stores the
 * engine's current Activity here, and getContext returns null until setContext has run.
 */
package meltavex.utils;

import android.content.Context;

public class ApkUtil {

    private static ApkUtil instance;
    private Context context;

    public static ApkUtil getIntance() {
        if (instance == null) {
            synchronized (ApkUtil.class) {
                if (instance == null) {
                    instance = new ApkUtil();
                }
            }
        }
        return instance;
    }

    private ApkUtil() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
