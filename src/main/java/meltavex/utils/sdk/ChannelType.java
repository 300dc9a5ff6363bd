package meltavex.utils.sdk;

/**
 * Constants may be identified by ordinal(), which follows declaration order. Inserting or
 * reordering shifts every later ordinal, so add new ones at the end.
 */
public enum ChannelType {
	/**
	 * 注意: 这个不要随便改
	 *
	 */
	NONE, JINLI, ANZHI, XIAOMI, WANDOUJIA, QIHOO, HUAWEI, UC, OPPO, ANYSDK, YSDK,
	//联想
	LENOVO,
	//联想 iPay
	LENOVO_IPAY,
	//魅族
	MEIZU,
	//酷派
	CoolPad,
	//校园
	XY,
	//应用汇
	YINGYONGHUI, VIVO, SAMSUNG, DANGLEWANG, HTCJOLO, SOGOU,//搜狗
	TB, //天宝
	IAPHF, TNS,
	/*百度*/
	BAIDU,
	/**
	 * 仙图
	 */
	XIANTU,
	/**
	 * 直见
	 */
	ZhiJian,

	/*Candy*/
	Candy,
	/*成都校园*/
	CDXY,
	/*锦里和融合*/
	JINLIBYDS,
	/*OPPOBYDS*/
	OPPOBYDS,
	/**
	 * 雷神
	 */
	LEISHEN,
	NUBIA, CHANNELBYJS, MASTERKEY,TTVOICE,VIVODS,VIVOXX,
	/**
	 * XAREA
	 */
	XAREA,
	/**
	 * HANFENG
	 */
	HANFENG,
	OPPOWP,
	/**
	 * UCSINGLE
	 */
	UCSINGLE,

	//VIVOWP
	VIVOWP,
	/**
	 * 华为WM
	 */
	HUAWEIWM,

	/*OPPOAD*/
	OPPOAD,
	/*华为测试验证*/
	HUAWEITG,

	/**
	 * 游一
	 */
	YOUYI,
	/**
	 * 芒吧
	 */
	MANBA,

	/**
	 * 啪啪游
	 */
	PAPAYOU,
	//VIVO联运

	VIVOAD,

	MM,//移动
	MMY,//移动

	ZHANGXIN,


}
