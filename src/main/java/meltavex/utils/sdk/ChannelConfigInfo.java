/*
 * Holds one channel's configuration as a mutable bean, with a getter and a setter per field and a
 * toString for logging. The setters for productName, channelName, publishedVersion and
 * channelAccountIDPrefix pass through getNotNullString, so once set, those getters never return
 * null. setVersion stores its argument unchanged, so getVersion can return null. Fields never set
 * keep Java defaults: null strings, 0 ints and false flags.
 */
package meltavex.utils.sdk;

public class ChannelConfigInfo {

    private String productName;
    private String channelName;
    private String version;
    private String publishedVersion;
    /**
     * The int fields accept any value without checks; an unset one reads as 0.
     */
    private int channelID;
    private int channelType;
    private boolean needChannelAccountAutoLogin;
    private boolean needChannelAutoLogin;
    private int channelPlatformType;
    private boolean needBindSDKAfterPurchase;

    private boolean needChannelBackLogin;

    public boolean isNeedChannelBackLogin() {
        return needChannelBackLogin;
    }

    public void setNeedChannelBackLogin(boolean needChannelBackLogin) {
        this.needChannelBackLogin = needChannelBackLogin;
    }

    private String channelAccountIDPrefix;
    /**
     * Its accessors are isMain() and setMain(boolean), so the field and the getter share one name.
     */
    private boolean isMain;
    private boolean needUseChannelQuit;
    private boolean noZCMLabel;
    private boolean loadDetail;

    /**
     * Lists every field in declaration order. Strings are wrapped in single quotes, so a null
     * prints as 'null' and an empty value as ''.
     */
    @Override
    public String toString() {
        return "ChannelConfigInfo{" +
                "productName='" + productName + '\'' +
                ", channelName='" + channelName + '\'' +
                ", version='" + version + '\'' +
                ", publishedVersion='" + publishedVersion + '\'' +
                ", channelID=" + channelID +
                ", channelType=" + channelType +
                ", needChannelAccountAutoLogin=" + needChannelAccountAutoLogin +
                ", needChannelAutoLogin=" + needChannelAutoLogin +
                ", channelPlatformType=" + channelPlatformType +
                ", needBindSDKAfterPurchase=" + needBindSDKAfterPurchase +
                ", needChannelBackLogin=" + needChannelBackLogin +
                ", channelAccountIDPrefix='" + channelAccountIDPrefix + '\'' +
                ", isMain=" + isMain +
                ", needUseChannelQuit=" + needUseChannelQuit +
                ", noZCMLabel=" + noZCMLabel +
                ", loadDetail=" + loadDetail +
                '}';
    }

    public String getVersion() {
        return version;
    }

    /**
     * Unlike the other string setters, this one keeps null, so callers of getVersion must handle
     * it.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        // A null argument becomes "", so after this call getProductName returns "" rather than
        // null; before any call it still returns null.
        this.productName = getNotNullString(productName);
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = getNotNullString(channelName);
    }

    public String getPublishedVersion() {
        return publishedVersion;
    }

    public void setPublishedVersion(String publishedVersion) {
        this.publishedVersion = getNotNullString(publishedVersion);
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isNeedChannelAutoLogin() {
        return needChannelAutoLogin;
    }

    public void setNeedChannelAutoLogin(boolean needChannelAutoLogin) {
        this.needChannelAutoLogin = needChannelAutoLogin;
    }

    public boolean isNeedChannelAccountAutoLogin() {
        return needChannelAccountAutoLogin;
    }

    public void setNeedChannelAccountAutoLogin(boolean needChannelAccountAutoLogin) {
        this.needChannelAccountAutoLogin = needChannelAccountAutoLogin;
    }

    public int getChannelPlatformType() {
        return channelPlatformType;
    }

    public void setChannelPlatformType(int channelPlatformType) {
        this.channelPlatformType = channelPlatformType;
    }

    public boolean isNeedBindSDKAfterPurchase() {
        return needBindSDKAfterPurchase;
    }

    public void setNeedBindSDKAfterPurchase(boolean needBindSDKAfterPurchase) {
        this.needBindSDKAfterPurchase = needBindSDKAfterPurchase;
    }

    public String getChannelAccountIDPrefix() {
        return channelAccountIDPrefix;
    }

    public void setChannelAccountIDPrefix(String channelAccountIDPrefix) {
        this.channelAccountIDPrefix = getNotNullString(channelAccountIDPrefix);
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    public boolean isNeedUseChannelQuit() {
        return needUseChannelQuit;
    }

    public void setNeedUseChannelQuit(boolean needUseChannelQuit) {
        this.needUseChannelQuit = needUseChannelQuit;
    }


    public boolean isNoZCMLabel() {
        return noZCMLabel;
    }

    public void setNoZCMLabel(boolean noZCMLabel) {
        this.noZCMLabel = noZCMLabel;
    }

    public boolean isLoadDetail() {
        return loadDetail;
    }

    public void setLoadDetail(boolean loadDetail) {
        this.loadDetail = loadDetail;
    }

    /**
     * Maps null to "" and returns any other string, including "", unchanged; it is public, so
     * other code can apply the same rule.
     */
    public String getNotNullString(String str) {
        return str == null ? "" : str;
    }
}
