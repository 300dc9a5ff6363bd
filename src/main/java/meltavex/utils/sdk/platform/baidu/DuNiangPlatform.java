/*
 * Adapts the Baidu single-player DKPlatform SDK to the shared Platform base that the Unity layer
 * calls. Engine calls (initDevInfo, purchase, purchaseV2, useSDKExit) only queue a message on
 * mainLoopHandler, which then runs the matching SDK call on the main looper: code 0 initialises, 1
 * opens the pay center with a Bundle of order fields, and 2 asks the SDK to exit. Results come
 * back through the IDKSDKCallBack fields. A successful init chains into floating-ball setup, and
 * pay results become success, error or cancel reports for ACTION_PURCHASE. onResume and onPause
 * keep Baidu's statistics in step with the activity lifecycle.
 */
package meltavex.utils.sdk.platform.baidu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

import meltavex.utils.sdk.ISDKResponseListener;
import meltavex.utils.sdk.SDKUtilAction;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;
import meltavex.utils.sdk.platform.Platform;
import meltavex.utils.sdk.platform.PurchaseInfo;

public class DuNiangPlatform extends Platform{

	public DuNiangPlatform(Context context)
	{
		super(context);
	}

	@Override
	public int id() {
		return ID;
	}

	@Override
	public boolean isInstalled() {
		// Always reports true, because no check on the device is made.
		return true;
	}

	@Override
	public int version() {
		return 1;
	}
	private static final int ID = 85;
	
	// 游戏在百度注册的appID
	private String appID;
	// 百度平台提供的appKey
	private String appKey;
	// 百度平台提供的签名密钥
	private String secretKey;

	/**
	 * Every SDK call goes through this handler, so it runs on the main thread whatever thread the
	 * engine call came in on. Field initializers run after the super constructor, so context is
	 * read only after Platform's constructor has returned.
	 */
	private Handler mainLoopHandler = new Handler(context.getMainLooper())
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					DoSDKInit();
					break;
				case 1:
					Bundle data = msg.getData();
					// A type-1 message without data is logged and dropped, so no pay center opens
					// and nothing is reported to the engine.
					if (data == null)
					{
						SDKUtilAction.getInstance().log("支付无法完成,bundle为空,已停止支付");
					}
					else
					{
						DoSDKPay(data);
					}
					break;
				case 2:
					DoSDKExit();
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public void onResume() {
		// Statistics resume before the base class runs its own resume logic; onPause likewise
		// calls the SDK before super.onPause.
		DKPlatform.getInstance().resumeBaiduMobileStatistic(UnityPlayer.currentActivity);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(UnityPlayer.currentActivity);	
		// The pause callback only logs its response, and super.onPause does not wait for it.
		DKPlatform.getInstance().bdgamePause(UnityPlayer.currentActivity, new IDKSDKCallBack()
		{
			public void onResponse(String response)
			{
				SDKUtilAction.getInstance().log("bggamePause success: " + response);
			}
		});
		super.onPause();
	}
	
	@Override
	public void initDevInfo(HashMap<String, Object> devInfo) {
		SDKUtilAction.getInstance().log("C#传递来的相关参数:" + devInfo +" || "+"然并卵，这些是直接写在fest文件里面的");
		// Each key is read with a String cast, so a value of another type throws
		// ClassCastException, and a missing key leaves its field null. Init is then posted as
		// message 0, so DoSDKInit runs later on the main looper, not inside this call.
		appID = (String)devInfo.get("appID");
		appKey = (String)devInfo.get("appKey");
		secretKey = (String)devInfo.get("secretKey");
		SDKUtilAction.getInstance().log("进入初始化准备工作");
		mainLoopHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean purchase(HashMap<String, Object> purchaseParam,ISDKResponseListener listener) {
		// The base class decides whether the purchase may go ahead. Only when it returns true are
		// the four order strings copied into a Bundle and posted as message 1. The same flag is
		// returned, so true means the request was queued, not that it was paid.
		boolean state =  super.purchase(purchaseParam,listener);
		if (state) {
			Bundle data = new Bundle();
			// 商品id
			String waresID = (String)purchaseParam.get("waresID");
			data.putString("waresID", waresID);
			// 出售的总价格
			String price = (String)purchaseParam.get("price");
			data.putString("price", price);
			// 商品名
			String productName = (String)purchaseParam.get("productName");
			data.putString("productName", productName);
			// 游戏定单号
			String tradeNO = (String)purchaseParam.get("tradeNO");
			data.putString("tradeNO", tradeNO);
			Message msg = mainLoopHandler.obtainMessage(1);
			msg.setData(data);
			mainLoopHandler.sendMessage(msg);
		}
		return state;	
	}

	@Override
	public boolean purchaseV2(PurchaseInfo purchaseInfo, HashMap<String, Object> helperInfo,
							  ISDKResponseListener listener) {
		// Unlike purchase, this path takes price and order number from PurchaseInfo, and only
		// waresID and productName from the WpBaiDuPay map. Exceptions while building the message
		// are reported to Unity as a purchase error, yet state is still returned as true.
		boolean state =  super.purchaseV2(purchaseInfo,helperInfo,listener);
		if (state) {
			//进行支付
			try
			{
				doSdkPay(purchaseInfo,helperInfo);

			}
			catch (Exception e)
			{
				e.printStackTrace();
				UnitySDKUtilAction.instance.ationError(this, ACTION_PURCHASE, e);
			}
		}
		return state;
	}
	private void doSdkPay(PurchaseInfo purchaseInfo,HashMap<String, Object> helperInfo){
		//得到百度的支付数据
		HashMap<String, Object> baiduInfo = (HashMap<String, Object>) helperInfo.get("WpBaiDuPay");
		Bundle data = new Bundle();
		// 商品id
		String waresID = (String)baiduInfo.get("waresID");
		data.putString("waresID", waresID);
		// 出售的总价格
		String price = purchaseInfo.getMoney();
		data.putString("price", price);
		// 商品名
		String productName = (String)baiduInfo.get("productName");
		data.putString("productName", productName);
		// 游戏定单号
		String tradeNO = purchaseInfo.getTradeNo();
		data.putString("tradeNO", tradeNO);
		// Message 1 reaches the same DoSDKPay as purchase, so this trade number is also shortened
		// by four characters there.
		Message msg = mainLoopHandler.obtainMessage(1);
		msg.setData(data);
		mainLoopHandler.sendMessage(msg);
	}
	@Override
	protected boolean useSDKExit(HashMap<String, Object> nativeInfo,ISDKResponseListener listener) {
		boolean state =  super.useSDKExit(nativeInfo,listener);
		if (state)
		{
			// The exit is only requested here; the activity is actually finished later in exitCB.
			mainLoopHandler.sendEmptyMessage(2);
		}
		return state;
	}
	
	/**
	 * 执行SDK初始化:<br>
	 * DKPlatform.getInstance().init()
	 */
	private void DoSDKInit()
	{
		// Failures thrown by init are only printed. Nothing reaches Unity, and initCB never fires,
		// so the floating ball is not set up either.
		try
		{
			// 执行初始化动作
			DKPlatform.getInstance().init(UnityPlayer.currentActivity,
					true, DKPlatformSettings.SdkMode.SDK_PAY, initCB);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化浮游球
	 */
	private void DoSDKInitFloating()
	{
		try
		{
			DKPlatform.getInstance().bdgameInit(UnityPlayer.currentActivity,initFloatingCB);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 悬浮球初始化回调
	 */
	IDKSDKCallBack initFloatingCB = new IDKSDKCallBack()
	{
		public void onResponse(String response) {

			SDKUtilAction.getInstance().log("悬浮球初始化回调:" + response);

		}
	};

	IDKSDKCallBack initCB = new IDKSDKCallBack()
	{
		public void onResponse(String response)
		{
			SDKUtilAction.getInstance().log("初始化回调:" + response);
			try
			{
				// 解析传回的json数据
				JSONObject jsonObject = new JSONObject(response);
				// Only function_code 5001 leads to floating-ball setup. Any other code, a missing
				// key or bad JSON only produces a log line, so a failed init is never reported to
				// Unity.
				int statusCode = jsonObject.getInt("function_code");
				// 5001 - 初始化
				if (5001 == statusCode)
				{
					// 得到用户的UID
					String uid = jsonObject.getString("bd_uid");
					String bduss = jsonObject.getString("bd_token");
					String oauthid = jsonObject.getString("bd_oauthid");
					SDKUtilAction.getInstance().log("初始化成功---uid:" + uid + "---token:"
							+ bduss + "---oauthid:" + oauthid);
					// 初始化成功后，初始化悬浮球
					DoSDKInitFloating();
				}
			}
			catch (Exception e)
			{
				SDKUtilAction.getInstance().log("初始化出错了哟:" + e.getMessage());
			}
		}
	};
     /**
	 * 支付回调
	 */
	IDKSDKCallBack payCB = new IDKSDKCallBack()
	{
		public void onResponse(String response)
		{
			SDKUtilAction.getInstance().log("支付回调:" + response);
			try
			{
				// 解析传回的json数据
				JSONObject jsonObject = new JSONObject(response);
				int statusCode = jsonObject.getInt("function_status_code");
				// 3010 is the only success path. 3012 and 3014 count as cancels, while 3011, 3013,
				// 3015 and any other code count as errors. A parse failure or a missing
				// function_status_code also ends as an error carrying the exception message.
				switch (statusCode)
				{
					case 3010:
						//支付成功

						//添加额外的参数解析
						HashMap<String,Object> paySuccParams = new HashMap<String, Object>();
						// Each bd_order_* field is copied only when it is present, so Unity
						// receives a map with zero to six entries, depending on what the SDK
						// returned.
						if(jsonObject.has("bd_order_id")){
							String bd_order_id = jsonObject.getString("bd_order_id");
							paySuccParams.put("bd_order_id",bd_order_id);
						}
						if(jsonObject.has("bd_order_status")){
							String bd_order_status = jsonObject.getString("bd_order_status");
							paySuccParams.put("bd_order_status",bd_order_status);
						}
						if(jsonObject.has("bd_order_product_id")){
							String bd_order_product_id = jsonObject.getString("bd_order_product_id");
							paySuccParams.put("bd_order_product_id",bd_order_product_id);
						}
						if(jsonObject.has("bd_order_pay_channel")){
							String bd_order_pay_channel = jsonObject.getString("bd_order_pay_channel");
							paySuccParams.put("bd_order_pay_channel",bd_order_pay_channel);
						}
						if(jsonObject.has("bd_order_price")){
							String bd_order_price = jsonObject.getString("bd_order_price");
							paySuccParams.put("bd_order_price",bd_order_price);
						}
						if(jsonObject.has("bd_order_price_original")){
							String bd_order_price_original = jsonObject.getString("bd_order_price_original");
							paySuccParams.put("bd_order_price_original",bd_order_price_original);
						}
						SDKUtilAction.getInstance().log("支付成功的回调数据，虽然没啥鸟用，打出来看看呗:"+paySuccParams.toString());
						UnitySDKUtilAction.instance.actionForeignly(DuNiangPlatform.this,
								ACTION_PURCHASE, paySuccParams);

						break;
					case 3011:
						// 支付失败
						reportPayErrToClient("购买失败");
						break;
					case 3012:
						// 支付取消
						reportPayCancelToClient("取消支付");
						break;
					case 3013:
						// 支付出现异常
						reportPayErrToClient("购买出现异常");
						break;
					case 3014:
						// 玩家主动关闭界面支付中心
						reportPayCancelToClient("玩家关闭支付中心");
						break;
					case 3015:
						// 非法的透传参数
						reportPayErrToClient("用户透传数据不合法");
						break;
					default:
						reportPayErrToClient("未知错误");
						break;
				}
			}
			catch (Exception e)
			{
				reportPayErrToClient(e.getMessage());
			}
		}
	};

	/**
	 * 游戏退出回调
	 */
	IDKSDKCallBack exitCB = new IDKSDKCallBack()
	{

		public void onResponse(String response)
		{
			SDKUtilAction.getInstance().log("游戏退出回调:" + response);
			//游戏退出成功，结束当前Activity
			UnityPlayer.currentActivity.finish();
		}
	};
	
	/**
	 * 执行支付动作流程:<br>
	 * DKPlatform.getInstance().invokePayCenterActivity()
	 * 
	 * @param data
	 *            定单信息
	 */
	private void DoSDKPay(Bundle data)
	{
		try
		{
			SDKUtilAction.getInstance().log("支付数据："+data.toString());
			// 商品id
			String waresID = (String)data.get("waresID");
			
			// 出售的总价格
			String price = (String)data.get("price");
			
			// 商品名
			String productName = (String)data.get("productName");
			
			// 游戏定单号(去掉前4位)
			String tradeNO = (String)data.get("tradeNO");
			
			// The first four characters of the game's trade number are dropped before it reaches
			// the SDK, e.g. ABCD12345 becomes 12345. A null or shorter value throws, and the catch
			// below turns that into a purchase error.
			tradeNO = tradeNO.substring(4);
			
			GamePropsInfo info = new GamePropsInfo(waresID, price,
					productName, tradeNO);
			
			// 调用支付中心
			DKPlatform.getInstance().invokePayCenterActivity(
					UnityPlayer.currentActivity, info, null,
					null, payCB);
		}
		catch (Exception e)
		{
			// Only the message is carried over into a new Throwable, so the original stack trace
			// is not passed to Unity.
			UnitySDKUtilAction.instance.ationError(this, ACTION_PURCHASE,
					new Throwable(e.getMessage()));
		}
	}
	
	/**
	 * 退出游戏
	 */
	private void DoSDKExit()
	{
	    try {
			DKPlatform.getInstance().bdgameExit(
					UnityPlayer.currentActivity, exitCB);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 返回游戏支付错误信息
	 */
	private void reportPayErrToClient(String msg)
	{
		SDKUtilAction.getInstance().log("支付错误:" + msg);
		UnitySDKUtilAction.instance.ationError(this, ACTION_PURCHASE, new Throwable(msg));
	}
	
	/**
	 * 返回游戏支付取消信息
	 */
	private void reportPayCancelToClient(String msg)
	{
		SDKUtilAction.getInstance().log("支付取消:" + msg);
		// Unlike reportPayErrToClient, only the action is sent on, so msg appears in the log
		// alone.
		UnitySDKUtilAction.instance.ationCancel(this, ACTION_PURCHASE);
	}
}
