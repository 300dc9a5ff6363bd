/*
 * Tests ConfigManager after UnitySDKUtilAction.init has run with a config for id 85 and a channel
 * provider whose getPayType returns its argument plus one. It checks the package channel config
 * built from the shipped asset and what happens with no provider. It also checks the fixed pay
 * type for 100, the platform config map built on the Lua path, and the flavor skin.
 */
package meltavex.utils.sdk.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meltavex.utils.sdk.ChannelType;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;

/** J6: the channel config from the shipped asset and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final ConfigManager configManager = ConfigManager.getInstance();
    private final ConfigManager.DefaultChannelConfigProviderFromJson channel =
            new ConfigManager.DefaultChannelConfigProviderFromJson() {
                @Override
                public int getPayType(int payConfigType) {
                    // Adding one lets the test tell a value that came from the provider apart from
                    // a fixed one: 34 gives 35.
                    return payConfigType + 1;
                }
            };

    @Before
    public void start() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        configManager.setPlatformConfigProvider(configs -> {
            HashMap<String, Object> baidu = new HashMap<>();
            baidu.put("appID", "id");
            configs.put(85, baidu);
            return configs;
        });
        configManager.setChannelConfigProvider(channel);
        UnitySDKUtilAction.getInstance().init("SDKManager", "{\"url_api\":\"http://localhost/api\"}");
    }

    @Test
    public void pkgChannelConfigComesFromTheShippedAsset() throws Exception {
        JSONObject config = new JSONObject(configManager.getPkgChannelConfig());
        assertEquals("baidu", config.getString("channelName"));
        assertEquals("Welritix", config.getString("productName"));
        assertEquals(172, config.getInt("channelID"));
        assertEquals(ChannelType.BAIDU.ordinal(), config.getInt("channelType"));
        assertEquals(PlatformType.BAIDU, config.getInt("channelPlatformType"));
        assertEquals(true, config.getBoolean("needUseChannelQuit"));
        assertEquals(true, config.getBoolean("isMain"));

        // With no channel provider, the package channel config is an empty string.
        configManager.setChannelConfigProvider(null);
        assertEquals("", configManager.getPkgChannelConfig());
    }

    @Test
    public void payType100Is27AndOthersAskTheChannel() {
        // 100 gives 27 even though the provider would have answered 101, so that case never
        // reaches the provider.
        assertEquals(27, configManager.getPayType(100));
        assertEquals(35, configManager.getPayType(34));
    }

    @Test
    public void platformConfigOnLuaPathIsKeyedByIdWithTheUrls() {
        // Entries are keyed by the id as text, "85". url_api is copied in from the init JSON, and
        // url_ip, which is absent there, becomes "".
        HashMap<String, Object> baidu = (HashMap<String, Object>) configManager.getPlatformConfig().get("85");
        assertEquals("id", baidu.get("appID"));
        assertEquals("http://localhost/api", baidu.get("url_api"));
        assertEquals("", baidu.get("url_ip"));
    }

    @Test
    public void flavorSkinIsC30WithoutBuildConfig() {
        assertEquals("C30", configManager.getFlavorSkin());
    }
}
