/*
 * Checks that ConversionOCCO_360.Init takes url_api from its JSON and that UpdataOCPC then posts a
 * form there with Action, ChannelID, Type and UserID. It first grants READ_PHONE_STATE, sets the
 * current Activity and loads channel 172, and it stops the StatsServer in finally so a failed
 * assertion still frees it.
 */
package meltavex.utils.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meltavex.utils.UserLostAnalysis;
import stats.StatsServer;

/** J12: the 360 conversion post reaches url_api. */
@RunWith(RobolectricTestRunner.class)
public class ConversionOCCO_360Test {

    @Test
    public void conversionIsPostedToUrlApi() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLostAnalysis.setChannelIDByTxtFile(UnityPlayer.currentActivity);
        StatsServer server = new StatsServer();
        try {
            // url_api points at the local server's /api path, and url_ip is left empty.
            ConversionOCCO_360.Init("{\"url_api\":\"" + server.url() + "/api\",\"url_ip\":\"\"}");
            ConversionOCCO_360.UpdataOCPC("{\"type\":\"3\",\"UserID\":\"u42\"}");
            Map<String, String> post = server.next(15000);
            assertEquals("/api", post.get("_path"));
            assertEquals("Api360", post.get("Action"));
            // ChannelID comes from the channel loaded on the setup line, not from the JSON.
            assertEquals("172", post.get("ChannelID"));
            assertEquals("3", post.get("Type"));
            assertEquals("u42", post.get("UserID"));
        } finally {
            server.stop();
        }
    }
}
