/*
 * Runs the SDK layer once under Robolectric, the way the engine would. It makes a new Activity the
 * engine's current Activity and installs two providers: one adds app keys for PlatformType.BAIDU
 * to the platform configs, and the other maps every pay config type to one pay type. It then calls
 * init with an engine object name and a JSON of urls, buys one item, and sends the exit action.
 * Along the way it prints the channel config, both send results, whether the Activity is finishing
 * and how many messages reached UnityPlayer.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meltavex.utils.sdk.PayType;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;
import meltavex.utils.sdk.platform.ConfigManager;
import meltavex.utils.sdk.platform.Platform;
import meltavex.utils.sdk.platform.PlatformType;

/**
 * The example: the engine's part, on Robolectric as the Android host. It starts the SDK layer as
 * a channel build of the game does, pays for one item on platform 85, exits, and prints what
 * reached the engine. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UnitySDKUtilAction.init reads UnityPlayer.currentActivity, so this must be set before
        // init runs.
        UnityPlayer.currentActivity = activity;

        ConfigManager configManager = ConfigManager.getInstance();
        // The provider gets the configs map, adds to it and returns it, so the entries put here
        // are what init sees.
        configManager.setPlatformConfigProvider(configs -> {
            HashMap<String, Object> baidu = new HashMap<>();
            baidu.put("appID", "example-app-id");
            baidu.put("appKey", "example-app-key");
            baidu.put("secretKey", "example-secret-key");
            configs.put(PlatformType.BAIDU, baidu);
            return configs;
        });
        configManager.setChannelConfigProvider(new ConfigManager.DefaultChannelConfigProviderFromJson() {
            @Override
            public int getPayType(int payConfigType) {
                // Whatever pay config type is asked for, the answer is the value of
                // BAIDU_Skin.BAIDU.
                return PayType.BAIDU_Skin.BAIDU.getValue();
            }
        });

        UnitySDKUtilAction sdk = UnitySDKUtilAction.getInstance();
        // "SDKManager" is the object that every answer is sent to through
        // UnityPlayer.UnitySendMessage.
        sdk.init("SDKManager", "{\"url_api\":\"http://localhost/api\",\"url_ip\":\"http://localhost/ip\"}");
        // Runs the work that init posted to the main looper, so the platform is ready before the
        // next lines use it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("channel config: " + configManager.getPkgChannelConfig());

        Platform baidu = sdk.getPlatform(PlatformType.BAIDU);
        HashMap<String, Object> item = new HashMap<>();
        item.put("waresID", "gold_60");
        item.put("price", "6");
        item.put("productName", "60 gold");
        item.put("tradeNO", "ord_20261212001");
        System.out.println("purchase sent: " + baidu.purchase(item, null));
        // Runs the posted purchase work, so its answer reaches UnityPlayer before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        HashMap<String, Object> exit = new HashMap<>();
        // ActionType is passed as text, so the action number goes in through String.valueOf.
        exit.put("ActionType", String.valueOf(Platform.ACTION_USESDKEXIT));
        System.out.println("exit sent: " + baidu.actionNatively(exit, null));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity finishing: " + activity.isFinishing());

        System.out.println("messages that reached the engine: " + UnityPlayer.messages.size());
    }
}
