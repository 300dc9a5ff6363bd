/*
 * Holds SDK configuration in one lazily created shared instance: a raw parameter string, a
 * platform config provider, a channel config provider, the current Platform and a Lua flag.
 * Callers must set the providers and the parameter string before asking for derived results.
 * getPlatformConfig asks the platform provider for per-platform maps, adds url_api and url_ip
 * taken from the parameter string to each, and re-keys them by string id. getPkgChannelConfig
 * copies the channel provider's answers into a ChannelConfigInfo and serializes it with Gson, and
 * getPayType sends pay types through the same provider. DefaultChannelConfigProviderFromJson
 * answers most channel questions from GameConfigProvider's loaded config.
 */
package meltavex.utils.sdk.platform;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;

import meltavex.utils.ApkUtil;
import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.ChannelConfigInfo;
import meltavex.utils.sdk.ChannelType;
import meltavex.utils.sdk.PayType;
import meltavex.utils.sdk.channel.GameConfigProvider;
import meltavex.utils.sdk.tools.Hashon;

@SuppressWarnings("ALL")
public class ConfigManager {

    /**
     * Kept as a raw string; getConfigsParam converts it into a map on every call instead of
     * caching the result.
     */
    private String configsParam;

    private PlatformConfigProvider platformConfigProvider;
    private ChannelConfigProvider channelConfigProvider;
    /**
     * Passed to the platform provider as its input map; this class never fills it itself.
     */
    private HashMap<Integer, HashMap<String, Object>> platformConfig = new HashMap<>();
    /**
     * Result map of getPlatformConfig, keyed by the decimal string of each platform id (58 becomes
     * "58"). Entries build up across calls and are overwritten for a repeated id, but are never
     * removed.
     */
    private HashMap<String, Object> mPlatformConfig = new HashMap<>();

    private boolean isLuaVersion = true;

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread can see a
     * reference to a partly constructed instance.
     */
    private static volatile ConfigManager manager;

    private Platform curPlatform;

    /**
     * Lazily creates the single shared instance with double-checked locking.
     */
    public static ConfigManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (manager == null) {
            synchronized (ConfigManager.class) {
                if (manager == null) {
                    manager = new ConfigManager();
                }
            }
        }
        return manager;
    }

    private ConfigManager() {
    }

    public Platform getCurPlatform() {
        return curPlatform;
    }

    public void setCurPlatform(Platform curPlatform) {
        this.curPlatform = curPlatform;
    }

    public boolean isLuaVersion() {
        return isLuaVersion;
    }

    public void setLuaVersion(boolean isLuaVersion) {
        this.isLuaVersion = isLuaVersion;
    }

    public HashMap<String, Object> getConfigsParam() {
        // Conversion runs on every call, so getPlatformConfig converts the string twice for each
        // platform entry.
        return new Hashon().fromJson(this.configsParam);
    }

    public void setConfigsParam(String configsParam) {
        this.configsParam = configsParam;
    }

    public ChannelConfigProvider getChannelConfigProvider() {
        return channelConfigProvider;
    }

    public void setChannelConfigProvider(ChannelConfigProvider channelConfigProvider) {
        this.channelConfigProvider = channelConfigProvider;
    }

    public String getPkgChannelConfig() {
        ChannelConfigProvider pcp = getChannelConfigProvider();
        // Gives an empty string rather than JSON when no channel provider has been set.
        if (pcp == null)
            return "";

        ChannelConfigInfo info = new ChannelConfigInfo();

        info.setChannelAccountIDPrefix(pcp.getChannelAccountIDPrefix());
        info.setChannelID(pcp.getChannelID());
        info.setProductName(pcp.getProductName());
        info.setChannelName(pcp.getChannelName());
        info.setChannelPlatformType(pcp.getChannelPlatformType());
        // Stored as the enum ordinal, so reordering ChannelType constants changes the serialized
        // number; a null channel type throws NullPointerException here.
        info.setChannelType(pcp.getChannelType().ordinal());
        info.setLoadDetail(pcp.isLoadDetail());
        info.setMain(pcp.isMain());
        info.setVersion(pcp.getVersion());
        info.setNeedChannelAccountAutoLogin(pcp.isNeedChannelAccountAutoLogin());
        info.setNeedChannelAutoLogin(pcp.isNeedChannelAutoLogin());
        info.setNeedUseChannelQuit(pcp.isNeedUseChannelQuit());
        info.setNeedChannelBackLogin(pcp.isNeedChannelBackLogin());
        info.setPublishedVersion(pcp.getPublishedVersion());
        info.setNoZCMLabel(pcp.isNoZCMLabel());
        info.setNeedBindSDKAfterPurchase(pcp.isNeedBindSDKAfterPurchase());

        return new Gson().toJson(info);

    }

    public HashMap<String, Object> getPlatformConfig() {

        // Needs setPlatformConfigProvider to have been called first, or this throws
        // NullPointerException. The provider gets the shared platformConfig map, and the map it
        // returns is the one iterated.
        HashMap<Integer, HashMap<String, Object>> originPlatformConfig =
                platformConfigProvider.getPlatformConfig(platformConfig);
        for (Integer key : originPlatformConfig.keySet()) {
            // Writes into the maps the provider returned; a key missing from the parameters gets
            // "" instead.
            originPlatformConfig.get(key).put("url_api", Hashon.getMapValue(getConfigsParam(), "url_api", ""));
            originPlatformConfig.get(key).put("url_ip", Hashon.getMapValue(getConfigsParam(), "url_ip", ""));

            // The same inner map objects are stored, not copies, so later changes through either
            // map show in both.
            mPlatformConfig.put(String.valueOf(key), originPlatformConfig.get(key));
        }
        return mPlatformConfig;

    }

    public void setPlatformConfigProvider(PlatformConfigProvider platformConfigProvider) {
        this.platformConfigProvider = platformConfigProvider;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getFlavorSkin() {
        String packageName = "";
        try {
            // Loads the app's generated BuildConfig class by package name and reads its static
            // FLAVOR_Skin field by reflection; get(null) works because the field is static.
            packageName = ApkUtil.getIntance().getContext().getPackageName();
            Class<?> clazz = Class.forName(packageName + ".BuildConfig");
            Field flavor = clazz.getField("FLAVOR_Skin");
            return (String) flavor.get(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Used when the class or the field is missing or not accessible; any other exception, such
        // as a non-String field value, still propagates.
        return "C30";

    }


    /**
     * The config type SwiftPassWap (100) always maps to its pay type (27) without asking the
     * channel. Any other value needs a channel provider set, or this throws.
     */
    public int getPayType(int payConfigType) {
        if (payConfigType == PlatformType.SwiftPassWap) {
            return PayType.SwiftPassWap;
        }
        return getChannelConfigProvider().getPayType(payConfigType);
    }

    /**
     * Receives the manager's platformConfig map and returns a map from platform id to settings,
     * which getPlatformConfig then extends.
     */
    public interface PlatformConfigProvider {
        HashMap<Integer, HashMap<String, Object>> getPlatformConfig(HashMap<Integer, HashMap<String, Object>> mPlatformConfig);
    }

    /**
     * Supplies every value copied into getPkgChannelConfig's JSON and resolves pay config types
     * for getPayType.
     */
    public interface ChannelConfigProvider {
        int getChannelID();

        String getChannelName();

        ChannelType getChannelType();

        boolean isNeedChannelAccountAutoLogin();

        boolean isNeedChannelAutoLogin();

        String getVersion();

        int getChannelPlatformType();

        String getChannelAccountIDPrefix();

        String getProductName();

        String getPublishedVersion();

        boolean isNeedBindSDKAfterPurchase();

        boolean isMain();

        boolean isNeedUseChannelQuit();

        boolean isNeedChannelBackLogin();

        boolean isNoZCMLabel();

        boolean isLoadDetail();

        int getPayType(int payConfigType);

    }

    /**
     * Left abstract because getPayType has no implementation here. All other methods except
     * getChannelID read GameConfigProvider's config on each call, so changes to that config show
     * up at once.
     */
    public static abstract class DefaultChannelConfigProviderFromJson implements ChannelConfigProvider {
        @Override
        public String getChannelName() {
            return GameConfigProvider.getInstance().getConfig().getChannelName();
        }

        @Override
        public ChannelType getChannelType() {
            // The config string must match a ChannelType constant name exactly, otherwise valueOf
            // throws IllegalArgumentException.
            return ChannelType.valueOf(GameConfigProvider.getInstance().getConfig().getChannelType());
        }

        @Override
        public boolean isNeedChannelAccountAutoLogin() {
            return GameConfigProvider.getInstance().getConfig().isNeedChannelAccountAutoLogin();
        }

        @Override
        public boolean isNeedChannelAutoLogin() {
            return GameConfigProvider.getInstance().getConfig().isNeedChannelAutoLogin();
        }

        @Override
        public String getVersion() {
            return GameConfigProvider.getInstance().getConfig().getVersion();
        }

        @Override
        public int getChannelPlatformType() {
            String strPlatformType = GameConfigProvider.getInstance().getConfig().getChannelPlatformType();
            try {
                // Resolves the configured name to the PlatformType constant of the same name, e.g.
                // "XiaoMi" gives 58; a null name throws NullPointerException.
                return PlatformType.class.getDeclaredField(strPlatformType).getInt(null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Reached only when no constant has that name or it cannot be read; gives 0.
            return PlatformType.Unknown;
        }

        @Override
        public String getChannelAccountIDPrefix() {
            return GameConfigProvider.getInstance().getConfig().getChannelAccountIDPrefix();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public String getProductName() {
            return GameConfigProvider.getInstance().getConfig().getProductName();
        }

        @Override
        public String getPublishedVersion() {
            return GameConfigProvider.getInstance().getConfig().getPublishedVersion();
        }

        @Override
        public int getChannelID() {
            // The channel ID comes from a static field, not from the loaded config.
            return UserLostAnalysis.channelID;
        }

        @Override
        public boolean isNeedBindSDKAfterPurchase() {
            return GameConfigProvider.getInstance().getConfig().isNeedBindSDKAfterPurchase();
        }

        @Override
        public boolean isMain() {
            return GameConfigProvider.getInstance().getConfig().isMain();
        }

        @Override
        public boolean isNeedUseChannelQuit() {
            // Maps to the config's isUseChannelQuit flag, whose name differs from this method's.
            return GameConfigProvider.getInstance().getConfig().isUseChannelQuit();
        }

        @Override
        public boolean isNeedChannelBackLogin() {
            return GameConfigProvider.getInstance().getConfig().isNeedChannelBackLogin();
        }

        @Override
        public boolean isNoZCMLabel() {
            return GameConfigProvider.getInstance().getConfig().isNoZCMLabel();
        }

        @Override
        public boolean isLoadDetail() {
            return GameConfigProvider.getInstance().getConfig().isLoadDetail();
        }
    }

}
