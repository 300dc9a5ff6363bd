/*
 * Loads the channel SDK integrations named in a configuration, keeps one instance per numeric
 * platform id, and forwards activity lifecycle callbacks to all of them. init turns the
 * configuration into a map from id strings to per-platform settings, looks each id up in
 * platformClasses, builds the class by reflection with the Context and hands it its settings. The
 * instances live in a static map shared by every SDKUtilAction, while context and curPlatform
 * belong to the object. The on* methods only reach platforms already loaded, so init must run
 * first for them to do anything.
 */
package meltavex.utils.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.platform.ConfigManager;
import meltavex.utils.sdk.platform.Platform;
import meltavex.utils.sdk.platform.PlatformType;
import meltavex.utils.sdk.tools.Hashon;
import meltavex.utils.sdk.tools.LogUtils;

/**
 * SDKUtil 具体的接口调用
 */
public class SDKUtilAction {
	public static final String TAG = "SDKUtilAction";
	/**
	 * Prefix joined to each class path from platformClasses, so id 24 loads
	 * "meltavex.utils.sdk.platform.qq.QQPlatform"; it is public and not final, so changing it
	 * moves where later init calls look.
	 */
	public static String BasePlatformPath = "meltavex.utils.sdk.platform.";
	private static SDKUtilAction instance = null;

	/**
	 * Static and keyed by platform id; HashMap iteration order decides the order of lifecycle
	 * callbacks and which platform ends up as curPlatform.
	 */
	@SuppressLint("UseSparseArrays")
	protected static HashMap<Integer, Platform> platforms = new HashMap<Integer, Platform>();
	
	protected Context context = null;
	/**
	 * Set to each platform whose initDevInfo returns, so after init it holds the last one reached
	 * in iteration order.
	 */
	protected Platform curPlatform = null;

	/**
	 * Protected so callers go through getInstance, which creates the object on first call.
	 */
	protected SDKUtilAction() {

	}

	public static SDKUtilAction getInstance() {
		if (instance == null) {
			synchronized (SDKUtilAction.class) {
				if (instance == null) {
					instance = new SDKUtilAction();
				}
			}
		}
		return instance;
	}

	/**
	 * Maps platform id to a class path relative to BasePlatformPath; config ids missing here are
	 * skipped by init. Being an instance field, each SDKUtilAction gets its own copy.
	 */
	@SuppressLint("UseSparseArrays")
	protected HashMap<Integer, String> platformClasses = new HashMap<Integer,String>() {
		{
			put(24, "qq.QQPlatform");// qq
			put(22, "wechat.WechatPlatform");// 微信支付
			put(50, "alipay.AliPayPlatform");// 支付宝
			put(54, "jpush.JPushPlatform");// 极光推送
			put(55, "jinli.JinLiPlatform");// 金立支付
			put(56, "anzhi.AnZhiPlatform");// 安智支付
			put(58, "mi.XiaoMiPlatform");// 小米支付
			put(59, "wandoujia.WanDouJiaPlatform");// 豌豆荚支付
			put(60, "qihoo.QihooPlatform");// 奇虎360支付
			put(61, "yyb.YSDKPlatform");// 应用宝
			put(62, "huawei.NewHUAWEIPlatform");// 华为支付
			put(63, "uc.UCPlatform");// uc支付
			put(64, "oppo.OPPOPlatform");// oppo支付
			put(2057, "oppoad.OPPOAdPlatform");// oppoad支付
			put(65, "lenovo.LENOVOPlatform");// 联想
			put(66, "lenovo_api.LENOVO_Api_Platform");// 新联想API
			put(67, "meizu.MeizuPlatform");// 魅族
			put(68, "alipaynew.AliPayNewPlatform");// 支付宝2
			put(70, "coolpad.NewCoolPadPlatform");// 新酷派
			put(75, "yyh.YingYongHuiPlatform"); // 应用汇
			put(77, "vivo.VIVOPlatform"); // vivo
			put(78, "samsung.SamSungPlatform"); // 三星
			put(79, "dlw.DangLeWangPlatform"); // 当乐网
			put(83, "sogou.SoGouPlatform"); // 搜狗
			put(85, "baidu.DuNiangPlatform"); // 度娘
			put(97, "hplay.HPlayPlatform"); // hplay
			put(91, "xunYo.ChengDuXunYo"); // 讯游
			put(92, "nubia.NubiaPlatform"); //努比亚
			put(101, "Wifi_Universal.MasterKeyPlatform"); //万能钥匙
			put(102, "TTVoice.TTVoicePlatform"); // tt语音
			put(103, "vivo.VIVODSPlatform"); // vivo（单机）
			put(104, "WZJY.XAreaPlatform");
			put(105, "hanFeng.HanFengPlatform");
			put(106, "ucsingle.UCSinglePlatform"); // UC（单机）
			put(356, "paypack.PayPackPlatform");
			put(384, "ManBaSDK.ManBaPlatform");
			put(385, "mmy.MuMaYiPlatform"); // 木蚂蚁
			put(406, "zhangxin.ZhangXinPlatform");
		}
	};
	
	/**
	 * 初始化各个平台
	 * 
	 * @param configsParam
	 *            全局配置
	 * @throws ClassNotFoundException 
	 */
	protected void init(Context context, String configsParam) throws ClassNotFoundException {
		// Kept only on this object; platforms receive the Context separately through their
		// constructor.
		this.context = context;
		HashMap configs;
		// In Lua mode ConfigManager parses and keeps the raw string itself; otherwise it is parsed
		// here as JSON, and either way the keys must be id strings and the values HashMaps of
		// settings.
		if(ConfigManager.getInstance().isLuaVersion()){
			LogUtils.d("C# configsParam "+configsParam);
			ConfigManager.getInstance().setConfigsParam(configsParam);
			configs = ConfigManager.getInstance().getPlatformConfig();
		}else{
			configs = new Hashon().fromJson(configsParam);
		}
		
		log("最终参数: " + configs.toString());

		for (Map.Entry kv : (Set<Map.Entry>) configs.entrySet()) {
			// A key that is not a decimal integer throws NumberFormatException, which is not
			// caught, so init stops and later entries are never loaded.
			int platformId = Integer.parseInt((String) kv.getKey());
			String classPath = platformClasses.get(platformId);
			log("平台ID："+platformId+"  classPath:"+BasePlatformPath+classPath);
			if (classPath != null) {
				// 声明该平台的实现类的Class对象
				Class<?> platformClass = null;
				try {
					// A class that fails to load is only logged, and the entry is skipped because
					// platformClass stays null.
					platformClass = Class.forName(BasePlatformPath+
							classPath);// 利用反射加载该平台的实现类
					log("className:"+platformClass.getName());
				} catch (Exception e) {
					log("Exception:"+e.getMessage());
				}
				
				if (platformClass != null) {
					try {
						log("------------sdk util init 3,C:" + platformClass.getName());

						// The class must declare a constructor taking only a Context;
						// setAccessible lets it be non-public.
						Constructor<?> c = platformClass
								.getDeclaredConstructor(Context.class);
						c.setAccessible(true);
						Platform platform = (Platform) c.newInstance(context);
						// Stored before initDevInfo runs, so a platform whose setup throws still
						// stays in the map and still receives lifecycle calls, but does not become
						// curPlatform. A repeated id replaces the earlier instance.
						platforms.put(platformId, platform);
						log("保存的平台："+platform.name());
						// The value cast to HashMap; any other type throws ClassCastException,
						// caught below and only logged.
						platform.initDevInfo((HashMap) kv.getValue());
						log("初始化平台 [ " + platform.name() + " ]完成");
						
						curPlatform = platform;
						ConfigManager.getInstance().setCurPlatform(curPlatform);

						log("------------sdk Class is " + platformId + "****"
								+ platformClass.getName());
					} catch (Exception e) {
						log(e.getMessage());
						e.printStackTrace();
					}

				}
			}
		}

		log("------------sdk util init 4" + platforms.values().toString());
	}

	/**
	 * 初始化每个平台的私有参数
	 */
	private void setPlatformDevInfo(int platformId,
			HashMap<String, Object> devInfo) {
		// Goes through getPlatform, so the OPPO redirect applies here too; an id with no loaded
		// platform is ignored.
		Platform platform = getPlatform(platformId);
		if (platform != null) {
			platform.initDevInfo(devInfo);
		}
	}

	/**
	 * 获取对应的平台
	 * 
	 * @param platformId
	 */
	public Platform getPlatform(int platformId) {
		// 特定渠道下 OPPO 平台改用 OPPO 广告平台
		if(platformId == PlatformType.OPPO&&ConfigManager.getInstance().isLuaVersion()){
			// For these three channels in Lua mode the OPPO id resolves to the OPPOAD entry, which
			// is null if OPPOAD was not in the configuration, even when OPPO was.
			if(UserLostAnalysis.channelID==387||UserLostAnalysis.channelID==388||UserLostAnalysis.channelID==389){
				return platforms.get(PlatformType.OPPOAD);
			}
		}
		// Null for any id init did not load.
		return platforms.get(platformId);
	}

	public void onNewIntent(Intent intent) {
		// Exceptions from a platform are not caught here, so one throwing platform stops the call
		// from reaching those after it in iteration order.
		for (Platform pp : platforms.values()) {
			pp.onNewIntent(intent);
		}
	}

	public void onResume() {
		LogUtils.vTag(TAG, "onResume");
		for (Platform pp : platforms.values()) {
			pp.onResume();
		}
	}

	public void onPause() {
		for (Platform pp : platforms.values()) {
			pp.onPause();
		}
	}

	public void onStart() {
		LogUtils.vTag(TAG, "onStart");
		
		for (Platform pp : platforms.values()) {
			pp.onStart();
		}
	}

	public void onStop() {
		LogUtils.vTag(TAG, "onStop");
		for (Platform pp : platforms.values()) {
			pp.onStop();
		}
	}

	public void onDestroy() {
		for (Platform pp : platforms.values()) {
			pp.onDestroy();
		}
	}

	public void onReStart() {
		for (Platform pp : platforms.values()) {
			pp.onReStart();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The same arguments go to every loaded platform; nothing here filters by requestCode.
		for (Platform pp : platforms.values()) {
			pp.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		for (Platform pp : platforms.values()) {
			pp.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration configuration) {
		for (Platform pp : platforms.values()) {
			pp.onConfigurationChanged(configuration);
		}
	}

	public void onRestoreInstanceState(Bundle bundle) {
		for (Platform pp : platforms.values()) {
			pp.onRestoreInstanceState(bundle);
		}
	}

	public void onSaveInstanceState(Bundle bundle) {
		for (Platform pp : platforms.values()) {
			pp.onSaveInstanceState(bundle);
		}
	}

	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		for (Platform pp : platforms.values()) {
			pp.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		for (Platform pp : platforms.values()) {
			pp.onWindowFocusChanged(hasFocus);
		}
	}

	public void log(String message) {
		LogUtils.vTag(TAG, message);
	}

}
