/*
 * Holds an order number and an amount, both as text. purchaseV2 takes these in place of an item
 * map, and they have no setters.
 */
package meltavex.utils.sdk.platform;

public class PurchaseInfo {

    private String tradeNo;
    private String money;

    public PurchaseInfo(String tradeNo, String money) {
        this.tradeNo = tradeNo;
        this.money = money;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMoney() {
        return money;
    }
}
