/*
 * Static helpers that read facts from a Context. They get the channel number from the first line
 * of the channel.txt asset and keep a launch counter in private shared preferences. They also
 * return the phone's device id, the model and the Wi-Fi MAC. The class holds no state of its own,
 * but the launch count persists between runs, so each call to getLaunchCount moves it forward by
 * one.
 */
package meltavex.utils.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommonTool {

    /**
     * The asset that a channel build ships with its channel number.
     */
    private static final String CHANNEL_FILE = "channel.txt";
    private static final String PREFS = "CommonTool";
    private static final String LAUNCH_COUNT = "launchCount";

    /**
     * Returns 0 when the channel file is missing or holds no number.
     */
    public static int getChannelID(Context context) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(CHANNEL_FILE)))) {
            // On an empty file readLine gives null and trim throws a NullPointerException. Text
            // that is not a number throws a NumberFormatException. Both are RuntimeExceptions, so
            // they fall into the catch and give 0. A first line of " 172 " gives 172.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            LogUtils.d("channel file: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Counts this launch and returns the launches so far.
     */
    public static long getLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        // commit writes before it returns, so the next call reads the new count. A stored 4
        // becomes 5, and 5 is both stored and returned.
        prefs.edit().putLong(LAUNCH_COUNT, count).commit();
        return count;
    }

    public static String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getDeviceMode(Context context) {
        return Build.MODEL;
    }

    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
