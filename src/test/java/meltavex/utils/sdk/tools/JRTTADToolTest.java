/*
 * Checks that JRTTADTool is on for the four listed channel ids, each with its own ad id, and off
 * for 172. It also checks that register, login and purchase reach EventUtils.events as
 * space-joined strings. channelID is static, so it is put back to 172 in finally.
 */
package meltavex.utils.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.common.lib.EventUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;

/** J14: the ad events, enabled and keyed by channel. */
@RunWith(RobolectricTestRunner.class)
public class JRTTADToolTest {

    @Test
    public void channelDecidesAndEventsReachTheAdSdk() {
        JRTTADTool tool = JRTTADTool.getInstance();
        // Each pair holds a channel id and the ad id that getTouTiaoAdID must return for it.
        int[][] channelToAdId = {{3001, 170878}, {3002, 170880}, {3003, 170881}, {311, 157854}};
        try {
            for (int[] pair : channelToAdId) {
                UserLostAnalysis.channelID = pair[0];
                assertTrue(tool.enable());
                assertEquals(pair[1], tool.getTouTiaoAdID());
            }
            UserLostAnalysis.channelID = 172;
            assertFalse(tool.enable());
        } finally {
            UserLostAnalysis.channelID = 172;
        }

        UnitySDKUtilAction.getInstance();
        EventUtils.events.clear();
        tool.setRegister("phone", true);
        tool.setLogin("phone", false);
        // The purchase event joins all eight arguments with spaces, in the order they were passed.
        tool.setPurchase("gold", "60 gold", "g60", 1, "baidu", "CNY", true, 6);
        assertEquals(Arrays.asList("register phone true", "login phone false",
                "purchase gold 60 gold g60 1 baidu CNY true 6"), EventUtils.events);
    }
}
