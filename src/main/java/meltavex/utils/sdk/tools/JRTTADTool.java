/*
 * Wraps Toutiao EventUtils reporting calls in a lazily created singleton and picks advertising IDs
 * from the channel in UserLostAnalysis.
 */
package meltavex.utils.sdk.tools;

import com.ss.android.common.lib.EventUtils;

import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;

public class JRTTADTool {
	private  JRTTADTool(){
		
	}
	
	private static JRTTADTool tool ;
	
	public static JRTTADTool getInstance(){
		if(tool == null){
			synchronized (JRTTADTool.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// creating two instances.
				if (tool == null) {
					tool = new JRTTADTool();
				}
			}
		}
		return tool;
	}
	
	public boolean enable(){
		return UserLostAnalysis.channelID == 3001
				|| UserLostAnalysis.channelID == 3002
				|| UserLostAnalysis.channelID == 3003
				|| UserLostAnalysis.channelID == 311;
	}
	
	public int getTouTiaoAdID() {
		if (UserLostAnalysis.channelID == 3001) { // 3001头条广告PC端
			return 170878;
		} else if (UserLostAnalysis.channelID == 3002) { // 3002头条广告手游端
			return 170880;
		} else if (UserLostAnalysis.channelID == 3003) { // 3003头条广告手游棋牌端
			return 170881;
		} else{
			// Every other channel, including 311 which enable accepts, falls through to this ID.
			return 157854;
		}
	}

	/*
	 * 注册
	 */
	public void setRegister(String event, boolean isSuccess){
		EventUtils.setRegister(event, isSuccess);
	}
	/*
	 * 登录
	 */
	public void setLogin(String event, boolean isSuccess){
		EventUtils.setLogin(event, isSuccess);
	}
	/*
	 * 支付
	 */
	public void setPurchase(String content_type, String content_name, String content_id, int currency_amount, String order_id, String currency, 
			boolean isSuccess, int price){
		
		// The logged number is price, not currency_amount; both are passed to EventUtils as given.
		UnitySDKUtilAction.instance.log("currency_amount " + price);
		EventUtils.setPurchase(content_type, content_name, content_id, currency_amount, order_id, currency, isSuccess, price);
	}
}
