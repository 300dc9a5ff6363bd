package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu single-player pay SDK. It keeps the name of each call that it gets and
 * answers each callback at once with the JSON fields that its callers read. Pay answers unpaid
 * (3011) unless a test's own call to setPaid(true) says otherwise; paid, it answers 3010 with
 * order fields made from the item it got.
 */
public class DKPlatform {

    private static final DKPlatform instance = new DKPlatform();

    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private boolean paid;

    public static DKPlatform getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callBack) {
        HashMap<String, Object> answer = new HashMap<String, Object>();
        answer.put("function_code", 5001);
        answer.put("bd_uid", "local-user");
        answer.put("bd_token", "local-token");
        answer.put("bd_oauthid", "local-oauth");
        answer("init", answer, callBack);
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgameInit", new HashMap<String, Object>(), callBack);
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo info, Object mmData, Object gbData,
                                        IDKSDKCallBack callBack) {
        HashMap<String, Object> answer = new HashMap<String, Object>();
        answer.put("function_status_code", paid ? 3010 : 3011);
        if (paid) {
            answer.put("bd_order_id", info.tradeNO);
            answer.put("bd_order_status", "1");
            answer.put("bd_order_product_id", info.waresID);
            answer.put("bd_order_pay_channel", "stand-in");
            answer.put("bd_order_price", info.price);
            answer.put("bd_order_price_original", info.price);
        }
        answer("invokePayCenterActivity " + info.productName, answer, callBack);
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgameExit", new HashMap<String, Object>(), callBack);
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgamePause", new HashMap<String, Object>(), callBack);
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        calls.add("resumeBaiduMobileStatistic");
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        calls.add("pauseBaiduMobileStatistic");
    }

    private void answer(String call, HashMap<String, Object> answer, IDKSDKCallBack callBack) {
        calls.add(call);
        callBack.onResponse(new JSONObject(answer).toString());
    }
}
