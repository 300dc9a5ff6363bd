package com.duoku.platform.single.item;

/**
 * Stand-in for the Baidu pay SDK's item to pay for (see DKPlatform).
 */
public class GamePropsInfo {

    public final String waresID;
    public final String price;
    public final String productName;
    public final String tradeNO;

    public GamePropsInfo(String waresID, String price, String productName, String tradeNO) {
        this.waresID = waresID;
        this.price = price;
        this.productName = productName;
        this.tradeNO = tradeNO;
    }
}
