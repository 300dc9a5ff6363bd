/*
 * Reports funnel steps and crashes to a stats server over HTTP. Each report is a query-style
 * string of key=value pairs, DES-encrypted with a fixed key and posted as the body
 * "pack=<ciphertext>". Step reports go through postTriggerStepUtils with an OnPostListener, while
 * the raw-URL overload and crash reports use NetClient directly. setChannelIDByTxtFile must run
 * first to fill channelID and launchCount, and currentStep and the two step_2 maps carry state
 * between calls. All of this state lives only in memory.
 */
package meltavex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.TextHttpResponseHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import meltavex.utils.sdk.tools.CommonTool;
import meltavex.utils.sdk.tools.DES;
import meltavex.utils.sdk.tools.LogUtils;
import meltavex.utils.sdk.tools.NetClient;
import meltavex.utils.sdk.tools.postTriggerStepUtils;

public class UserLostAnalysis {

    public static final String URL_IP = "http://203.0.113.10:45291/index";
    public static final String URL_API = "http://stats.example/index";

    /**
     * Filled by setChannelIDByTxtFile; until then it stays 0, and every report sends ditch=0.
     */
    public static int channelID;
    public static long launchCount;
    /**
     * Holds the last step the server confirmed, as set by parseResponse; starting at -1 lets step
     * 0 and above pass the guard in triggerStep(Context, int).
     */
    private static int currentStep = -1;

    /**
     * Keyed by the step number as a string; an entry appears only after a successful send, and
     * from then on triggerStep_2 never sends that step again.
     */
    private static HashMap<String, Integer> step_2_Count = new HashMap<String, Integer>();
    /**
     * Per-step request state: 1 while a post is in flight, 0 after it finished or failed, and
     * absent if the step was never tried.
     */
    private static HashMap<String, Integer> step_2_Status = new HashMap<String, Integer>();

    public static void setChannelIDByTxtFile(Context mainActivity) {
        channelID = CommonTool.getChannelID(mainActivity);
        launchCount = CommonTool.getLaunchCount(mainActivity);
    }

    public static void triggerStep(Context context, final int step) {
        LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - 1 - step:" + step + ",lastStep:" + currentStep);

        // Steps at or below the confirmed step are dropped: with currentStep 3, a call for 3
        // returns here and a call for 4 is sent. currentStep changes only when a reply is parsed,
        // so each call made before a reply arrives is sent.
        if (step <= currentStep)
            return;

        try {
            final String imei = CommonTool.getDeviceID(context);
            LogUtils.dTag(TAG, "UserLostAnalysis ---- 准备打点" + step);
            // KindID is fixed at 8 and TalkingDataID is sent empty; OpID carries launchCount
            // through %d, which accepts a long.
            final String data = DES.encrypt(
                    String.format("Action=setUserRunoffData&KindID=%d&ditch=%d&imei=%s&type=%d&TalkingDataID=%s&DeviceType=%s&OpID=%d",
                            8,
                            channelID,
                            imei,
                            step,
                            "",
                            CommonTool.getDeviceMode(context),
                            launchCount), "YOUR_KEY");
            String pack = "pack=" + data;
            new postTriggerStepUtils().postTriggerStep(pack, new OnPostListener() {

                @Override
                public void onSuccess(String rsp) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onSuccess - " + rsp);
                    // The reply decides the new currentStep, so it can move up or down regardless
                    // of the step just sent.
                    parseResponse(rsp);

                }

                @Override
                public void onFailure(String rsp, Throwable error) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onFailure - " + rsp);
                }
            });

        } catch (Exception e) {
            LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onFailure - " + e.getMessage());
            e.printStackTrace();
            // Setup errors, such as a failed device lookup or encryption, are forwarded as a crash
            // report.
            reportCrashInfo(e, context);
        }
    }

    /**
     * Posts a caller-built body to any URL with a 10000 ms timeout. It applies no step guard and
     * sends no crash report, but a successful reply still updates currentStep.
     */
    public static void triggerStep(final String url, final String limit) {
        LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - 1 - url:" + url + ",data:" + limit);
        try {

            new NetClient(NetClient.NetType.NetHttp, 10000).post(url, limit, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onFailure - " + responseString);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onSuccess - " + responseString);
                    parseResponse(responseString);
                }
            });

        } catch (Exception e) {
            LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep - onFailure - " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void triggerStep_2(final Context context, final int step_2) {
        LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep_2 - step_2:" + step_2);
        final Integer count = step_2_Count.get(String.valueOf(step_2));
        if (count != null) {
            return;
        }

        // 1 marks a request for this step that is still in flight
        Integer status = step_2_Status.get(String.valueOf(step_2));
        if (status != null && status == 1) {
            return;
        } else {
            // Example: the first call for step_2 5 stores status 1, and a second call before the
            // reply returns at the check above. On success a count is recorded and status goes
            // back to 0; on failure only status is reset, so a later call can retry.
            step_2_Status.put(String.valueOf(step_2), 1);
        }
        try {
            LogUtils.dTag(TAG, "UserLostAnalysis ---- 准备打点" + step_2);
            final String imei = CommonTool.getDeviceID(context);
            // The payload matches triggerStep except that the step goes in type2, and the reply is
            // not parsed, so this series never changes currentStep.
            final String data = DES.encrypt(
                    String.format("Action=setUserRunoffData&KindID=%d&ditch=%d&imei=%s&type2=%d&TalkingDataID=%s&DeviceType=%s&OpID=%d",
                            8,
                            channelID,
                            imei,
                            step_2,
                            "",
                            CommonTool.getDeviceMode(context),
                            launchCount), "YOUR_KEY");
            final String pack = "pack=" + data;
            new postTriggerStepUtils().postTriggerStep(pack, new OnPostListener() {

                @Override
                public void onSuccess(String rsp) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep_2 - onSuccess - " + rsp);
                    step_2_Count.put(String.valueOf(step_2), 1);
                    step_2_Status.put(String.valueOf(step_2), 0);
                }

                @Override
                public void onFailure(String rsp, Throwable error) {
                    LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep_2 - onFailure - " + rsp);
                    step_2_Status.put(String.valueOf(step_2), 0);
                }
            });
        } catch (Exception e) {
            // Resetting the status here stops an exception thrown before the post from blocking
            // this step for good.
            step_2_Status.put(String.valueOf(step_2), 0);
            e.printStackTrace();
            LogUtils.dTag(TAG, "UserLostAnalysis ---- triggerStep_2 - onFailure - " + e.getMessage());
            reportCrashInfo(e, context);
        }
    }

    private static final String TAG = "SDKUtilAction";
    private static final String ErrorURL = "http://203.0.113.10:53288/index";

    /**
     * Callback contract for postTriggerStepUtils: onSuccess receives the raw reply body, and
     * onFailure receives the body, if any, and the cause.
     */
    public interface OnPostListener {
        void onSuccess(String rsp);

        void onFailure(String rsp, Throwable error);
    }

    /**
     * Sends the full stack trace with the app version, a send timestamp, the channel and the
     * device ID, with _time fixed at 1, KindID at 8 and GameID at 0. It uses a 3000 ms timeout,
     * and its own errors are only logged and never reported again, so a failing report cannot
     * loop.
     */
    public static void reportCrashInfo(final Throwable e, final Context context) {
        LogUtils.vTag(TAG, "UserLostAnalysis ---- crash report");
        try {

            final String imei = CommonTool.getDeviceID(context);
            final String data = DES.encrypt(
                    String.format(
                            "Action=setGameError&_time=%d&KindID=%d&GameID=%d&ditch=%d&version=%s&sendTimes=%s&ErrorCon=%s&imei=%s",
                            1,
                            8,
                            0,
                            channelID,
                            getVersionName(context),
                            getTime(),
                            getStackInfo(e),
                            imei), "YOUR_KEY");
            final String limit = "pack=" + data;
            new NetClient(NetClient.NetType.NetHttp, 3000).post(ErrorURL, limit,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            LogUtils.vTag(TAG, "UserLostAnalysis ---- crash report success:" + responseString);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            LogUtils.vTag(TAG, "UserLostAnalysis ---- crash report failure:" + responseString + " || " + throwable.getMessage());
                        }
                    });
        } catch (Exception ex) {
            LogUtils.vTag(TAG, "UserLostAnalysis ---- crash report error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }


    private static String getTime() {
        Date date = new Date();
        // Yields 14 digits in the default time zone: four for the year, then two each for month,
        // day, hour, minute and second.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date);
    }

    public static String getVersionName(Context context) {

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0";
        }

    }

    private static String getStackInfo(Throwable e) {
        try {
            Writer info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            // Writes the trace, including its cause chain, into the string buffer; closing the
            // PrintWriter flushes it before it is read.
            e.printStackTrace(printWriter);
            printWriter.close();
            String result = info.toString();
            // An empty trace falls back to the exception message, the same text returned when
            // capturing the trace throws.
            if (result == null || result.equals("")) {
                result = "Get stack trace had an error.This is simple info:" + e.getMessage();
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "Get stack trace had an error.This is simple info:" + e.getMessage();
    }

    /**
     * Expects an object whose status is 1 and whose data.type holds the step:
     * {"status":1,"data":{"type":"4"}} sets currentStep to 4. Any other status leaves currentStep
     * alone, and malformed JSON or missing keys are only printed.
     */
    private static void parseResponse(String responseString) {
        try {
            JSONObject jb = new JSONObject(responseString);
            int status = jb.getInt("status");
            if (status == 1) {
                JSONObject data = jb.getJSONObject("data");
                String type = data.getString("type");
                currentStep = Integer.parseInt(type);
                LogUtils.dTag(TAG, "UserLostAnalysis ---- currentStep - " + currentStep);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
