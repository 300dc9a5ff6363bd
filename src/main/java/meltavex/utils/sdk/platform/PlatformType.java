package meltavex.utils.sdk.platform;

/**
 * Names and numeric ids of platforms and channels. ConfigManager maps a configured name to its
 * value through reflection, so renaming a constant breaks configs that use the old name.
 */
public interface PlatformType {
    int Unknown = 0;
    int SinaWeibo = 1; // 新浪微博
    int TencentWeibo = 2; // 腾讯微博
    int Kaixin = 8; // 开心网
    int Pengyou = 9; // 朋友网
    int Facebook = 10; // Facebook
    int Twitter = 11; // Twitter
    int Evernote = 12; // 印象笔记
    int Foursquare = 13; // Foursquare
    int GooglePlus = 14; // Google+
    int Instagram = 15; // Instagram
    int LinkedIn = 16; // LinkedIn
    int Tumblr = 17; // Tumblr
    int Mail = 18; // 邮件
    int SMS = 19; // 短信
    int Print = 20; // 打印

    int Copy = 21; // 复制
    int WeChatSession = 22; // 微信好友
    int WeChatTimeline = 23; // 微信朋友圈
    int QQ = 24; // QQ
    int Instapaper = 25; // Instapaper
    int Pocket = 26; // Pocket
    int YouDaoNote = 27; // 有道云笔记
    int SohuKan = 28; // 搜狐随身看
    int Pinterest = 30; // Pinterest
    int Flickr = 34; // flickr
    int Dropbox = 35; // Dropbox
    int VKontakte = 36; // VKontakte
    int WeChatFav = 37; // 微信收藏
    int YiXinSession = 38; // 易信好友
    int YiXinTimeline = 39; // 易信朋友圈
    int YiXinFav = 40; // 易信收藏
    int MingDao = 41; // 明道
    int Line = 42; // line
    int WhatsApp = 43; // whatsApp
    int KakaoTalk = 44; // KakaoTalk
    int KakaoStory = 45; // KakaoStory
    int FacebookMessenger = 46; // FacebookMessenger
    int Bluetooth = 48; // 蓝牙

    int QQMSDK = 51;
    int APPStore = 52;
    int Popgame = 53;
    int JPush = 54;
    int Amigo = 55;
    int AnZhi = 56;
    int WelriTix = 57;
    int XiaoMi = 58;
    int WanDouJia = 59;
    int QiHoo = 60;
    int HuaWei = 62;
    int UC = 63;
    int OPPO = 64;
    /**
     * The ids are not contiguous or ordered, and some values such as 2057 and the 99x range lie
     * far outside the rest. Every value must stay unique, because numbers are compared, not names.
     */
    int OPPOAD = 2057;
    int LENOVO = 65;
    int MEIZU = 67;
    int Gotye = 69;
    int CoolPad = 70;
    int VIVO = 77;
    int SAMSUNG = 78;
    int DANGLEWANG = 79;
    int XY = 80;
    int SwiftPass = 81;
    int HTCJOLO = 82;
    int SOGOU = 83;
    int TB = 84;
    int BAIDU = 85;
    int ZhiJian = 95;
    int HANFENG = 105;
    int UCSINGLE = 106;


    /**
     * Payment entries are grouped here but share the same number space as the other ids, so new
     * ids must avoid all values listed above and below.
     */
    int Alipay = 50; // 阿里支付
    int LENOVO_IPAY = 66;//lenovo支付
    int SwiftPassWap = 100;
    int MASTERKEY = 101;
    int TNS = 93; //tns
    int Nubia = 92; //nubia
    int XIANTU = 90; //xiantu;
    int ChengDuXunYo = 91; //成都讯游
    int IAPHF = 94;
    int Candy = 96; //糖果
    int HPlay = 97;
    int DouBan = 5; //豆瓣
    int Renren = 7; //人人网
    int QZone = 6; //qq空间

    int YINGYONGHUI = 75; //应用汇
    int QQPlatform = 998;
    int WechatPlatform = 997;
    int EvernoteInternational = 996;
    int AnySDK = 995; //anysdk
    int YSDK = 61; //ysdk
    int WelriTixAd = 992;
    int ReYun = 991;//热云
    int TTVOICE = 102;

    int Any = 999;
    int Testin = 994;//testin
    int Bugly = 993;
    int XAREA = 104;//西区
    int VIVODS = 103;
    int MANBA = 384;
    int MMY = 385;

    //alipaynew
    int AlipayNew = 68;

    int YOUYI = 356;
    int VIVOXX = 380;
    int ZhangXin = 406;

}
