/*
 * Defines numeric codes for payment channels as int constants, plus three enums whose members each
 * carry an int code read through getValue. The codes are neither consecutive nor unique: VIVO,
 * VIVODS and VIVOXX all equal 54, so the value 54 alone cannot tell them apart.
 */
package meltavex.utils.sdk;

public interface PayType {

	/**
	 * AlipayNew uses 111, outside the one- and two-digit range of every other int constant here.
	 */
	public static final int AlipayNew = 111;
	public static final int Alipay = 1;
	public static final int WeChatSession = 2;
	public static final int APPStore = 3;
	
	public static final int HPlay = 48;
	public static final int Nubia = 49;
	public static final int Candy=47;
	
	public static final int JinLi = 5;
	public static final int AnZhi = 6;
	public static final int WanDouJia = 7;
	public static final int XiaoMi = 8;
	public static final int HuaWei = 9;
	public static final int QiHoo = 10;
	public static final int UC = 11;
	public static final int OPPO = 12;
	public static final int AnySDK = 14;
	public static final int LENOVO = 15;
	public static final int LENOVO_IPAY = 16;
	public static final int CoolPad = 17;
	public static final int MEIZU = 18;
	public static final int XY = 20;
	public static final int YINGYONGHUI = 24;
	public static final int SwiftPassWap = 27;
	public static final int SwiftPass = 28;
	public static final int SAMSUNG = 29;
	public static final int DANGLEWANG = 30;
	public static final int HTCJOLO = 32;
	public static final int SOGOU = 31;
	public static final int TB = 33;
	public static final int IAPHF = 44;
	public static final int TNS = 42;
	/**
	 * 仙图
	 */
	public static final int XIANTU = 41;
	/**
	 * 直见
	 */
	public static final int ZhiJian = 45;
	/**
	 * 成都校园
	 */
	public static final int ChengDuXunYo = 46;
	public static final int MASTERKEY = 51;
	public static final int TTVOICE = 52;
	/**
	 * VIVO_NEW_PAY_TYPE is 53, distinct from the 54 shared by the three VIVO constants below;
	 * VIVO_V2 further down is 61.
	 */
	public static final int VIVO_NEW_PAY_TYPE = 53;
	public static final int VIVO = 54;
	public static final int VIVODS = 54;
	public static final int VIVOXX = 54;
	public static final int XAREA = 55;
	public static final int HANFENG = 56;
	public static final int UCSINGLE = 57;
	public static final int YOUYI = 58;
	/**
	 * 支付类型 芒吧
	 */
	public static final int MANBA = 59;
	/**
	 * 支付类型 啪啪游
	 */
	public static final int PAPAYOU = 60;

	public static final int VIVO_V2 = 61;

	/**
	 * 支付类型 移动
	 */
	public static final int MMY = 62;

	public static final int ZhangXin = 63;

	public static enum YSDK{
		/**
		 * C30, C400 and C401 all return 13, while the other three members each have their own
		 * code.
		 */
		C30(13),
		C400(13),
		C401(13),
		C334(134),
		C343(135),
		C371(136);
		
		private final int value;
		private YSDK(int valueIn){
			this.value = valueIn;
		}
		public int getValue(){
			return value;
		}
	}
	
	public static enum XiaoMi_Skin{
		
		/**
		 * Members carry the codes 801 to 805 in declaration order.
		 */
		ZHANGZU(801),
		BEIMING(802),
		BYDS(803),
		BYPAO(804),
		BYJS(805);
		
		private final int value;
		private XiaoMi_Skin(int valueIn){
			this.value = valueIn;
		}
		public int getValue(){
			return value;
		}
	}

	public static enum BAIDU_Skin{
		
		//wp使用，内部处理百度sdk
		BAIDUWP(50),
		/**
		 * BAIDU maps to 34 and BAIDUWP to 50.
		 */
		BAIDU(34);
		
		private final int value;
		private BAIDU_Skin(int valueIn){
			this.value = valueIn;
		}
		
		public int getValue(){
			return value;
		}
	}

}
