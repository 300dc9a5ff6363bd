package meltavex.utils.sdk.tools;

/**
 * Channel numbers. They are not unique: LENOVO_IPAY and LENOVO are both 23, so a lookup by number
 * cannot tell those two apart.
 */
public enum PlatformID {
    LENOVO_IPAY(23),//联想IPAY
    JINLI(24),//金立
    ANZHI(25),//安智
    XIAOMI(27),//小米
    /**
     * Declaration order does not follow the numbers (26 comes after 27), so ordinal() is no
     * substitute for getPlatformID().
     */
    WANDOUJIA(26),//豌豆荚
    QIHOO(28),
    HUAWEI(29),
    YSDK(30),
    YSDKWP(334),//应用宝微派
    YSDKDS(343),//应用宝动思
    YSDKJS(371),//应用宝吉嘉
    UC(31),
    UCWP(335),//UC的微派分包
    UCDS(345),//UC的动思分包
    OPPO(32),
    OPPODS(248),//oppo动思
    OPPOWP(318),//oppo微派
    MEIZU(35),
    CoolPad(36),
    LENOVO(23),
    YYH(144),
    VIVO(149),
    VIVODS(296),//vivo动思
    VIVOWP(319),//vivo微派
    VIVOJS(370),//vivo吉嘉
    VIVOXX(380),//vivo信晓
    VIVOAD_BYMG_QP(390),//vivo腾达梦果（棋牌）
    VIVOAD_BYMG_JJ(391),//vivo腾达梦果（街机）
    VIVOAD_BYDS_QP(392),//vivo腾达动思（棋牌）
    VIVOAD_BYDS_JJ(393),//vivo腾达动思（街机）
    VIVOAD_BYWP_QP(394),//vivo腾达微派（棋牌）
    VIVOAD_BYWP_JJ(395),//vivo腾达微派（街机）
    SAMSUNG(156),
    DANGLEWANG(158),
    HTCJOLO(159),
    /**
     * 搜狗渠道
     */
    SOGOU(166),
    /**
     * 搜狗微派渠道
     */
    SOGOUWP(322),
    /**
     * 百度渠道
     */
    BAIDU(172),

    NUBIYA(287),//努比亚
    XIANTU(219),//限图 duokuwy
    MASTERKEY(291),//甲骨文(masterKey)
    TTVOICE(294),//掌中语音
    XAREA(297),//X分区 适用于需要二次开发的渠道
    CDXY(231),//城动信游
    Hanfeng(315),//度娘汉风
    HUWAWEI_TG(381),//华为天马行空渠道
    ;

    int value;

    PlatformID(int value) {
        this.value = value;
    }

    /**
     * 获取渠道号
     */
    public int getPlatformID() {
        // Returns the number fixed in the constant's declaration.
        return this.value;
    }
}
