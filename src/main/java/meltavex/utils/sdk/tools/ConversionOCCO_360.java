/*
 * Sends 360 OCPC conversion events to a remote endpoint. Init stores two endpoint URLs from a JSON
 * string. UpdataOCPC reads the event type and user ID and calls SendMsgUtil, which reads the IMEI
 * and Wi-Fi MAC, builds a query string, DES-encrypts it and posts it from a new thread. All state
 * is static and shared, so each UpdataOCPC uses the URLs from the latest Init and overwrites
 * UserID, _URL, postDF and result.
 */
package meltavex.utils.sdk.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import meltavex.utils.UserLostAnalysis;

/**
 * 360 公司的 OCPC广告登录转化统计
 */
public class ConversionOCCO_360 {

	private static boolean postSuccess = true;
	private static int runTimes = 0;
	private static String eventType = "";
	private static int urlType = 1;
	public static void Init(String param){
		HashMap<String,Object> map = new Hashon().fromJson(param);
		log("初始360的OCCO转化参数 ");
		log("初始360的OCCO转化参数");
		Url_ip = (String) map.get("url_ip");
		Url_api = (String) map.get("url_api");
		
		log("初始360的OCCO---C#返回的信息:"+map.values().toString()); 
		//请先完成初始化动作，后续方便存储相关的数据
	}
	private static String Url_ip = "";
	private static String Url_api = "";
	
	private static String UserID = "";
	
	public static  void UpdataOCPC(String param){
		// type must be a decimal integer string, or Integer.parseInt throws NumberFormatException
		// before anything is sent.
		HashMap<String,Object> map = new Hashon().fromJson(param);
		String type  = (String) map.get("type");//该部分由游戏根据实际情况传递过来，具体类型，360提供，SDK需要准确
		UserID = (String) map.get("UserID");	//外部提供用户唯一标示
		log("初始360的OCCO---C#返回的信息:"+map.values().toString()); 
		//进入360OCPC的数据转化
		SendMsgUtil(Integer.parseInt(type));
	}
	static String _URL;
	static String postDF ;
	
	private static void SendMsgUtil(int type){
		 log("----360--OCPC 数据转化  由网站传过来  post-url : "
					+ Url_ip + "  " + Url_api);
		//主要是为了获取 mac和IMEI号
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// A null or empty IMEI or MAC becomes an empty string, so the query never contains the
		// text null.
		if (!isEmpty(imei)) 
			log("----360--OCPC 数据转化2  imei:"+imei); 
		else 
			imei = "";
		
		String mac = CommonTool.getWifiMac(UnityPlayer.currentActivity);
		if (!isEmpty(mac)) 
			log("----360--OCPC 数据转化2  wifiMac:"+mac); 
		else 
			mac = "";
			
		// Null or blank URLs fall back to built-in defaults, so a post is still made if Init was
		// never called.
		if("".equals(Url_ip) || Url_ip==null){
			Url_ip = "http://203.0.113.10:53288/index";
		}
		if("".equals(Url_api) || Url_api==null){
			Url_api = "https://api-conv.example/index";
		}
		
		// KindID is fixed at 8 and ChannelID comes from UserLostAnalysis. The whole query is
		// DES-encrypted and sent as the single form field pack.
		try {
		 // 数据转化 --- 加密定义 密钥
        String postData = String.format("Action=Api360&KindID=%d&ChannelID=%s&Mac=%s&imei=%s&Type=%s&UserID=%s",
                8,UserLostAnalysis.channelID,mac,imei, type,UserID);
        String postDataFinal = "pack=" + DES.encrypt(postData, "YOUR_KEY");
        
			log("postData: " + postData);
			log("postDataFinal: " + postDataFinal);
		postDF = postDataFinal;
		
	    // urlType is never reassigned in this class, so Url_api is chosen. The final copy lets the
	    // anonymous thread read the URL.
	    _URL = urlType==1?Url_api:Url_ip;
	    final String url = _URL;
	    log("----360--OCPC 数据转化post-url : " + _URL);
		
				new Thread() {

					public void run() {
						// The post runs off the calling thread. Its catches only log, so the outer
						// catch sees failures from building the data, not network failures.
						try {
							result = HttpsUtils.post(url, postDataFinal,
									new HttpsUtils.CallBack() {
										@Override
										public void PostResult(String info) {
											log("----360--OCPC 数据转化 postData--callback--result: "
													+ info);
										}
									});
						} catch (KeyManagementException e) {
							 LogUtils.vTag(TAG, "----360--OCPC 数据转化 post--1 : ");
							e.printStackTrace();
						} catch (NoSuchAlgorithmException e) {
							 LogUtils.vTag(TAG, "----360--OCPC 数据转化 post--2 : ");
							e.printStackTrace();
						} catch (IOException e) {
							 LogUtils.vTag(TAG, "----360--OCPC 数据转化 post--3 : ");
							e.printStackTrace();
						}
					}
				}.start();
		} catch (Exception e) {
			log("----360--OCPC 数据转化 post error:"+e.getMessage()); 
			e.printStackTrace();
		}
	}
	static  String result;
	private static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	public static void log(String info){
		LogUtils.vTag(TAG, info);
	}
	
	private static final String TAG = "SDKUtilAction";
}
