/*
 * Abstract base for one SDK platform integration: subclasses supply id, version, install check and
 * dev info, and override the request and lifecycle hooks they need. Each request method here first
 * registers the caller's listener through SetListener, then records the request in progress in
 * curAction and returns true. actionNatively reads a numeric ActionType from a map and routes it
 * to one of the game-event hooks. Lifecycle callbacks do nothing by default or only write a log
 * line.
 */
package meltavex.utils.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import meltavex.utils.sdk.ISDKResponseListener;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;
import meltavex.utils.sdk.tools.LogUtils;

@SuppressWarnings("ALL")
public abstract class Platform {
    protected static final String ACCOUNT_ID = "accountId";
    protected static final String NICKNAME = "nickname";
    protected static final String GENDER = "gender";
    protected static final String FIGUREURL_2 = "figureurl_2";
    protected static final String FIGUREURL_1 = "figureurl_1";
    protected static final String CITY = "city";
    protected static final String AGE = "age";
    protected static final String AUTHORIZED_EXTRA = "authorizedExtra";
    protected static final int SHARE_CONTENT_TYPE_IMAGE = 512;
    protected static final int SHARE_CONTENT_TYPE_WEBPAGE = 256;
    protected static final int SHARE_CONTENT_TYPE_TAG_SESSION = 1;

    /**
     * Values stored in curAction. ACTION_ENTER_GAME through ACTION_USESDKEXIT also serve as the
     * ActionType codes that actionNatively dispatches on.
     */
    public final static int ACTION_NONE = 0;
    public final static int ACTION_AUTHORIZING = 1;
    public final static int ACTION_USER_INFOR = 8;
    public final static int ACTION_SHARE = 9;
    public final static int ACTION_PURCHASE = 10;
    public final static int ACTION_PURCHASE_VERIFIED = 11;

    public final static int ACTION_SDKINIT = 26;

    public final static int ACTION_ENTER_GAME = 12;
    public final static int ACTION_LEAVE_GAME = 13;
    public final static int ACTION_BACKTOGAMEENTER = 14;
    public final static int ACTION_LEVELUP_ROLE = 15;

    public final static int ACTION_ENTERLOADING = 16;
    public final static int ACTION_CLOSELOADING = 17;
    public final static int ACTION_EXITERROR = 18;
    public final static int ACTION_USESDKEXIT = 19;

    public static final int USERDATA_TYPE_CREATE = 1;
    public static final int USERDATA_TYPE_ENTER = 2;
    public static final int USERDATA_TYPE_UPGRADE = 3;
    public static final int USERDATA_TYPE_LEAVE = 4;

    /**
     * Holds one listener at a time; each new request replaces it.
     */
    protected ISDKResponseListener responseListener;
    protected boolean isSDKInitialized = false;

    protected Context context;
    /**
     * Public and reset to ACTION_NONE only by clearResponseListener, so it keeps the last started
     * request until then.
     */
    public int curAction = ACTION_NONE;

    public Platform(Context context) {
        this.context = context;
    }

    public abstract int id();

    public abstract int version();

    public abstract boolean isInstalled();

    public abstract void initDevInfo(HashMap<String, Object> devInfo);

    /**
     * Name of the concrete subclass, not of Platform.
     */
    public String name() {
        return this.getClass().getSimpleName();
    }

    /**
     * Would return false and keep the earlier listener if checkRequesting reported a pending
     * request. Since checkRequesting returns false, every call succeeds and replaces the listener.
     */
    public boolean SetListener(ISDKResponseListener listener) {
        if (checkRequesting()) {
            return false;
        }
        responseListener = listener;
        return true;
    }

    /**
     * Drops the listener and resets the action together, so a finished request leaves neither
     * behind.
     */
    protected void clearResponseListener() {
        responseListener = null;
        curAction = ACTION_NONE;
    }

    private boolean checkRequesting() {
        return false;
    }

    public void onStop() {
        LogUtils.vTag("Platform", "onStop");
    }

    public void onStart() {
        LogUtils.vTag("Platform", "onStart");
    }

    public void onResume() {
        LogUtils.vTag("Platform", "onResume");
    }

    public void onPause() {
    }

    public void onReStart() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    public void onRestoreInstanceState(Bundle bundle) {
    }

    /**
     * The base version ignores netParam and only does the listener and action bookkeeping.
     */
    public boolean authorize(HashMap<String, Object> netParam, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }

        curAction = ACTION_AUTHORIZING;
        return true;
    }

    /**
     * The base version accepts any action and result.
     */
    public boolean checkAuthorize(int action, Object returnObj) {
        return true;
    }

    public boolean getUserInfor(String accountID, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }

        curAction = ACTION_USER_INFOR;
        return true;
    }

    public boolean purchase(HashMap<String, Object> purchaseParam, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }

        curAction = ACTION_PURCHASE;
        return true;
    }

    /**
     * Records the same ACTION_PURCHASE as purchase, so curAction cannot tell the two calls apart.
     */
    public boolean purchaseV2(PurchaseInfo purchaseInfo, HashMap<String, Object> purchaseParam, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }

        curAction = ACTION_PURCHASE;
        return true;
    }


    public boolean share(HashMap<String, Object> shareParamMap, ISDKResponseListener listener, int shareType) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_SHARE;
        return true;
    }

    public boolean actionNatively(HashMap<String, Object> nativeActionMap, ISDKResponseListener listener) {
        boolean result = false;
        // ActionType must be a String that holds a decimal integer: a missing key throws
        // NumberFormatException and a non-String value throws ClassCastException. For example,
        // "15" gives 15 and routes to levelUp_Role.
        int actionType = Integer.parseInt((String) nativeActionMap.get("ActionType"));
        UnitySDKUtilAction.instance.log("actionType:" + actionType);
        switch (actionType) {
            case ACTION_ENTER_GAME:
                result = enterGame(nativeActionMap, listener);
                break;

            case ACTION_LEAVE_GAME:
                result = leaveGame(nativeActionMap, listener);
                break;

            case ACTION_LEVELUP_ROLE:
                result = levelUp_Role(nativeActionMap, listener);
                break;
            case ACTION_ENTERLOADING:
                result = enter_loading(nativeActionMap, listener);
                break;
            case ACTION_CLOSELOADING:
                result = close_loading(nativeActionMap, listener);
                break;
            case ACTION_USESDKEXIT:
                // There is no break, so control falls into default, which only breaks; result
                // keeps useSDKExit's value.
                result = useSDKExit(nativeActionMap, listener);
            default:
                // Codes without a case, such as 14 or 18, return false without touching the
                // listener or curAction.
                break;
        }

        return result;
    }

    /**
     * Like the other game-event hooks below, the base version registers the listener, records its
     * own action code and returns true; nativeInfo is not read here.
     */
    protected boolean enterGame(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_ENTER_GAME;
        return true;
    }

    protected boolean leaveGame(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_LEAVE_GAME;
        return true;
    }

    protected boolean levelUp_Role(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_LEVELUP_ROLE;
        return true;
    }

    protected boolean enter_loading(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_ENTERLOADING;
        return true;
    }

    protected boolean close_loading(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_CLOSELOADING;
        return true;
    }

    protected boolean useSDKExit(HashMap<String, Object> nativeInfo, ISDKResponseListener listener) {
        if (!SetListener(listener)) {
            return false;
        }
        curAction = ACTION_USESDKEXIT;
        return true;
    }

    public void onConfigurationChanged(Configuration config) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The base version returns an empty string; this is separate from ChannelConfigProvider's int
     * channel ID.
     */
    public String getChannelID() {
        return "";
    }

    /**
     * The base version discards the given JSON.
     */
    public void uploadUserData(String datajson) {
    }

    public void doGetForumUrl() {
    }

    /**
     * The base version always reports false.
     */
    public boolean isIphoneX() {
        return false;
    }
}
