/*
 * Tests the SDK layer as the engine drives it: start, getPlatform, purchases, native actions,
 * lifecycle calls, and picking a platform by channel. Before each test it builds an Activity,
 * clears UnityPlayer.messages and the recorded DKPlatform calls, registers configs for ids 85, 64
 * and 999, runs init and idles the main looper. After each test it resets DKPlatform's paid flag
 * and turns the Lua path back on. Answers are checked as the strings UnityPlayer records, and
 * platform calls through dk.calls. The singletons carry over between tests, so each test undoes
 * the shared state it changes.
 */
package meltavex.utils.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.duoku.platform.single.DKPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;
import meltavex.utils.sdk.platform.ConfigManager;
import meltavex.utils.sdk.platform.Platform;
import meltavex.utils.sdk.platform.PurchaseInfo;
import meltavex.utils.sdk.platform.baidu.DuNiangPlatform;

/** J1-J5: the start, pay, native actions, lifecycle and platform lookup, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class SDKUtilActionTest {

    /**
     * Both are singletons, so every test here works on the same objects.
     */
    private final UnitySDKUtilAction sdk = UnitySDKUtilAction.getInstance();
    private final DKPlatform dk = DKPlatform.getInstance();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.messages.clear();
        ConfigManager.getInstance().setPlatformConfigProvider(configs -> {
            // Only id 85 gets app keys, and it is the only platform that the start test expects to
            // be built.
            configs.put(85, map("appID", "id", "appKey", "key", "secretKey", "secret"));
            configs.put(64, map()); // OPPO: its class is not in this code
            configs.put(999, map()); // no class named for it
            return configs;
        });
        dk.calls.clear();
        sdk.init("SDKManager", "{\"url_api\":\"http://localhost/api\"}");
        // Runs the posted init work, so dk.calls holds "init" and then "bdgameInit" before any
        // test reads it.
        idle();
    }

    @After
    public void reset() {
        dk.setPaid(false);
        // Restores the Lua path that init uses in @Before, since one test turns it off.
        ConfigManager.getInstance().setLuaVersion(true);
    }

    @Test
    public void startOnLuaPathBuildsAndInitialisesPlatform85AndSkipsTheRest() {
        Platform baidu = sdk.getPlatform(85);
        assertTrue(baidu instanceof DuNiangPlatform);
        // The platform built for 85 is also the one ConfigManager reports as current.
        assertSame(baidu, ConfigManager.getInstance().getCurPlatform());
        assertNull(sdk.getPlatform(64));
        assertNull(sdk.getPlatform(999));
        assertEquals(Arrays.asList("init", "bdgameInit"), dk.calls);
        assertEquals(172, UserLostAnalysis.channelID);
    }

    @Test
    public void startOnPlainPathTakesTheConfigsAsGiven() throws Exception {
        Platform before = sdk.getPlatform(85);
        dk.calls.clear();
        ConfigManager.getInstance().setLuaVersion(false);
        // On the plain path the JSON is itself the platform configs keyed by id, and init builds a
        // new object for 85, which assertNotSame checks.
        sdk.init("SDKManager", "{\"85\":{\"appID\":\"id\",\"appKey\":\"key\",\"secretKey\":\"s\"}}");
        idle();
        assertNotSame(before, sdk.getPlatform(85));
        assertTrue(sdk.getPlatform(85) instanceof DuNiangPlatform);
        assertEquals(Arrays.asList("init", "bdgameInit"), dk.calls);
    }

    @Test
    public void payReachesTheEngineUnpaidPaidAndOnBadOrder() {
        Platform baidu = sdk.getPlatform(85);
        HashMap<String, Object> item = map("waresID", "w1", "price", "6", "productName", "gold", "tradeNO", "ord_42");
        assertTrue(baidu.purchase(item, null));
        idle();
        // An answer reads "object.method: " followed by JSON holding the platform id, the action
        // (10 for a purchase), the status, and the error text while nothing is paid.
        assertEquals("SDKManager.OnSDKResponse: {\"platform\":85,\"action\":10,\"status\":\"error\",\"error\":\"购买失败\"}",
                UnityPlayer.messages.get(0));

        dk.setPaid(true);
        // The WpBaiDuPay entry supplies the ware id and product name that purchaseV2 uses
        // alongside the PurchaseInfo.
        HashMap<String, Object> helper = map("WpBaiDuPay", map("waresID", "w2", "productName", "gems"));
        assertTrue(baidu.purchaseV2(new PurchaseInfo("ord_77", "12"), helper, null));
        idle();
        String paid = UnityPlayer.messages.get(1);
        assertTrue(paid, paid.contains("\"status\":\"complete\""));
        // The order id is the trade number with its first 4 characters removed: "ord_77" becomes
        // "77".
        assertTrue(paid, paid.contains("\"bd_order_id\":\"77\""));
        assertTrue(paid, paid.contains("\"bd_order_product_id\":\"w2\""));
        assertTrue(paid, paid.contains("\"bd_order_price\":\"12\""));
        assertEquals("invokePayCenterActivity gems", dk.calls.get(dk.calls.size() - 1));

        item.put("tradeNO", "ab"); // shorter than the 4 characters that are cut off
        baidu.purchase(item, null);
        idle();
        assertTrue(UnityPlayer.messages.get(2).contains("\"status\":\"error\""));
        // A trade number that is too short still gives an error answer rather than no answer, so
        // exactly three messages arrive.
        assertEquals(3, UnityPlayer.messages.size());
    }

    @Test
    public void nativeActionsAndExitFinishTheActivity() {
        Platform baidu = sdk.getPlatform(85);
        // Actions 12, 13, 15, 16 and 17 are accepted and stored in curAction, while 14 and 18 are
        // refused below.
        for (int action : new int[]{12, 13, 15, 16, 17}) {
            assertTrue(baidu.actionNatively(map("ActionType", String.valueOf(action)), null));
            assertEquals(action, baidu.curAction);
        }
        assertFalse(baidu.actionNatively(map("ActionType", "14"), null));
        assertFalse(baidu.actionNatively(map("ActionType", "18"), null));
        assertFalse(activity.isFinishing());

        // Action 19 calls bdgameExit on the platform and, once the looper runs, finishes the
        // Activity.
        assertTrue(baidu.actionNatively(map("ActionType", "19"), null));
        idle();
        assertTrue(dk.calls.contains("bdgameExit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesPlatform85() {
        dk.calls.clear();
        sdk.onResume();
        sdk.onPause();
        // onResume gives one call, and onPause gives two in this order.
        assertEquals(Arrays.asList("resumeBaiduMobileStatistic", "pauseBaiduMobileStatistic", "bdgamePause"), dk.calls);
    }

    @Test
    public void oppoGivesOppoAdForChannels387To389OnLuaPath() {
        // Two distinct DuNiangPlatform objects stand in the platform map under 64 and 2057, so
        // assertSame can tell which one getPlatform picked.
        Platform oppo = new DuNiangPlatform(activity);
        Platform oppoAd = new DuNiangPlatform(activity);
        SDKUtilAction.platforms.put(64, oppo);
        SDKUtilAction.platforms.put(2057, oppoAd);
        try {
            for (int channel : new int[]{387, 388, 389}) {
                UserLostAnalysis.channelID = channel;
                // On the Lua path, channels 387 to 389 turn a request for 64 into the 2057 entry.
                // Channel 390, or the plain path, gets the 64 entry.
                assertSame(oppoAd, sdk.getPlatform(64));
            }
            UserLostAnalysis.channelID = 390;
            assertSame(oppo, sdk.getPlatform(64));
            UserLostAnalysis.channelID = 388;
            ConfigManager.getInstance().setLuaVersion(false);
            assertSame(oppo, sdk.getPlatform(64));
        } finally {
            // platforms and channelID are static, so they are restored even when an assertion
            // fails.
            SDKUtilAction.platforms.remove(64);
            SDKUtilAction.platforms.remove(2057);
            UserLostAnalysis.channelID = 172;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes keys and values in turn: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
