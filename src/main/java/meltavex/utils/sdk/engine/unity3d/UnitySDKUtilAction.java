package meltavex.utils.sdk.engine.unity3d;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import meltavex.utils.ApkUtil;
import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.SDKUtilAction;
import meltavex.utils.sdk.platform.Platform;

/**
 * The class that the engine calls: it starts the SDK layer and sends each platform's answers back
 * to the engine object that was named at the start.
 */
public class UnitySDKUtilAction extends SDKUtilAction {

    /** The engine object's method that gets every answer. */
    public static final String CALLBACK_METHOD = "OnSDKResponse";

    /**
     * Public, so it can be read or replaced directly as well as through getInstance.
     */
    public static UnitySDKUtilAction instance;

    private String unityObjectName;

    public static UnitySDKUtilAction getInstance() {
        if (instance == null) {
            synchronized (UnitySDKUtilAction.class) {
                if (instance == null) {
                    instance = new UnitySDKUtilAction();
                }
            }
        }
        return instance;
    }

    /**
     * The start: the engine names the object that receives the answers and hands in the configs.
     */
    public void init(String unityObjectName, String configsParam) throws ClassNotFoundException {
        // Stored before the start so answers have a receiver; null until init runs.
        this.unityObjectName = unityObjectName;
        Activity activity = UnityPlayer.currentActivity;
        ApkUtil.getIntance().setContext(activity);
        // Reads the channel ID from the asset and counts one launch on every call.
        UserLostAnalysis.setChannelIDByTxtFile(activity);
        init(activity, configsParam);
    }

    public void actionForeignly(Platform platform, int action, HashMap<String, Object> result) {
        // Example message: {"platform":85,"action":10,"status":"complete","result":{...}}, sent to
        // the object's OnSDKResponse method.
        sendToEngine(platform, action, "complete", "result", new JSONObject(result));
    }

    public void ationError(Platform platform, int action, Throwable error) {
        // A null message leaves the "error" key out, because org.json drops keys put with null.
        sendToEngine(platform, action, "error", "error", error.getMessage());
    }

    public void ationCancel(Platform platform, int action) {
        // The null value leaves "result" out, so a cancel carries only platform, action and
        // status.
        sendToEngine(platform, action, "cancel", "result", null);
    }

    private void sendToEngine(Platform platform, int action, String status, String key, Object value) {
        try {
            JSONObject message = new JSONObject();
            message.put("platform", platform.id());
            message.put("action", action);
            message.put("status", status);
            message.put(key, value);
            UnityPlayer.UnitySendMessage(unityObjectName, CALLBACK_METHOD, message.toString());
        } catch (JSONException e) {
            log("sendToEngine: " + e.getMessage());
        }
    }
}
