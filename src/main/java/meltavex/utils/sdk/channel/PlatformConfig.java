/*
 * Holds channel settings that Gson fills from the decrypted config in GameConfigProvider. Gson
 * writes the fields directly by name rather than calling the setters, so each JSON key must match
 * a field name exactly and renaming a field changes which key it reads. Keys absent from the JSON
 * leave booleans false and strings null. Every field has a getter and a setter, and toString lists
 * all sixteen for logging.
 */
package meltavex.utils.sdk.channel;

public class PlatformConfig {
    /**
     * The JSON key is "isMain" while the accessors are isMain and setMain, so the key follows the
     * field name, not the accessor.
     */
    private boolean isMain;
    private String channelName;
    private String version;
    private String channelType;
    /**
     * Like the other boolean flags, this reads false when the key is missing.
     */
    private boolean needChannelOpenLaunchView;
    private boolean needChannelAutoLogin;
    private boolean needChannelAccountAutoLogin;
    private boolean needChannelBackLogin;
    private boolean useChannelQuit;
    /**
     * Read through both getChannelAccountIDPrefix and isChannelAccountIDPrefix, which return the
     * same value.
     */
    private String channelAccountIDPrefix;
    private String productName;
    private String publishedVersion;
    private boolean needBindSDKAfterPurchase;
    private boolean noZCMLabel;
    private boolean loadDetail;
    /**
     * Stored as a String, so it is not checked against any set of known values here.
     */
    private String channelPlatformType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Built by hand, so a new field shows up in the log output only if it is added here too.
     */
    @Override
    public String toString() {
        return "PlatformConfig{" +
                "isMain=" + isMain +
                ", channelName='" + channelName + '\'' +
                ", version='" + version + '\'' +
                ", channelType='" + channelType + '\'' +
                ", needChannelOpenLaunchView=" + needChannelOpenLaunchView +
                ", needChannelAutoLogin=" + needChannelAutoLogin +
                ", needChannelAccountAutoLogin=" + needChannelAccountAutoLogin +
                ", needChannelBackLogin=" + needChannelBackLogin +
                ", useChannelQuit=" + useChannelQuit +
                ", channelAccountIDPrefix='" + channelAccountIDPrefix + '\'' +
                ", productName='" + productName + '\'' +
                ", publishedVersion='" + publishedVersion + '\'' +
                ", needBindSDKAfterPurchase=" + needBindSDKAfterPurchase +
                ", noZCMLabel=" + noZCMLabel +
                ", loadDetail=" + loadDetail +
                ", channelPlatformType='" + channelPlatformType + '\'' +
                '}';
    }

    public String getChannelPlatformType() {
        return channelPlatformType;
    }

    public void setChannelPlatformType(String channelPlatformType) {
        this.channelPlatformType = channelPlatformType;
    }

    public boolean isNeedChannelAccountAutoLogin() {
        return needChannelAccountAutoLogin;
    }

    public void setNeedChannelAccountAutoLogin(boolean needChannelAccountAutoLogin) {
        this.needChannelAccountAutoLogin = needChannelAccountAutoLogin;
    }

    public boolean isMain() {
        return isMain;
    }

    /**
     * Writes the field isMain, the same one Gson fills from the "isMain" key.
     */
    public void setMain(boolean main) {
        isMain = main;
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
        this.channelAccountIDPrefix = channelAccountIDPrefix;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public boolean isNeedChannelOpenLaunchView() {
        return needChannelOpenLaunchView;
    }

    public void setNeedChannelOpenLaunchView(boolean needChannelOpenLaunchView) {
        this.needChannelOpenLaunchView = needChannelOpenLaunchView;
    }

    public boolean isNeedChannelAutoLogin() {
        return needChannelAutoLogin;
    }

    public void setNeedChannelAutoLogin(boolean needChannelAutoLogin) {
        this.needChannelAutoLogin = needChannelAutoLogin;
    }

    public boolean isNeedChannelBackLogin() {
        return needChannelBackLogin;
    }

    public void setNeedChannelBackLogin(boolean needChannelBackLogin) {
        this.needChannelBackLogin = needChannelBackLogin;
    }

    public boolean isUseChannelQuit() {
        return useChannelQuit;
    }

    public void setUseChannelQuit(boolean useChannelQuit) {
        this.useChannelQuit = useChannelQuit;
    }

    /**
     * Returns a String despite the is prefix, the same value as getChannelAccountIDPrefix.
     */
    public String isChannelAccountIDPrefix() {
        return channelAccountIDPrefix;
    }

    /**
     * A separate field from version; nothing here keeps the two in step.
     */
    public String getPublishedVersion() {
        return publishedVersion;
    }

    public void setPublishedVersion(String publishedVersion) {
        this.publishedVersion = publishedVersion;
    }
}
