package com.duoku.platform.single;

/**
 * Stand-in for the Baidu pay SDK's settings (see DKPlatform).
 */
public class DKPlatformSettings {

    public enum SdkMode {
        SDK_PAY
    }
}
