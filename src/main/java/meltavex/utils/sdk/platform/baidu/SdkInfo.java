/*
 * Exposes the host URL, the host IP and a per-channel app ID and app key through JNI methods in
 * native-lib, which the static block loads when the class is initialised.
 */
package meltavex.utils.sdk.platform.baidu;

public class SdkInfo {
	public static final String KEY_APP_KEY = "appKey";
	public static final String KEY_APP_ID = "appID";

	// return url

	public static native String getHostUrl();

	public static native String getHostIP();

	// return appid & appkey

	public static native String getAppID(int channelID);

	public static native String getAppKey(int channelID);

	static {
		System.loadLibrary("native-lib");
	}
}
