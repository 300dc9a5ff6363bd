package com.duoku.platform.single.callback;

/**
 * Stand-in for the Baidu pay SDK's callback (see DKPlatform): it gets each answer as JSON text.
 */
public interface IDKSDKCallBack {
    void onResponse(String response);
}
