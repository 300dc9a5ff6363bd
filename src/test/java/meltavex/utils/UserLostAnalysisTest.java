/*
 * Tests what UserLostAnalysis does: loading the channel id, counting launches, posting steps and
 * one-time steps, raw posts and crash reports. Before each test it grants READ_PHONE_STATE, loads
 * the channel id and starts a StatsServer with proxyAll. After that, each post from the code under
 * test comes back from server.next as a map of its form fields, plus the keys _host, _path and
 * _body. Posts finish on other threads, so the tests wait with timeouts or poll the log.
 */
package meltavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stats.StatsServer;

/** J7-J11: channel id and launches, user steps, raw posts and crash reports, against the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLostAnalysisTest {

    /**
     * This bounds every wait for a post and every log poll: 15000 / 50 gives 300 polls in
     * awaitLog.
     */
    private static final long WAIT_MS = 15000;

    private final Application context = RuntimeEnvironment.getApplication();
    private StatsServer server;

    @Before
    public void start() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserLostAnalysis.setChannelIDByTxtFile(context);
        server = new StatsServer();
        server.proxyAll();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void channelIdComesFromTheTextAssetAndLaunchesAreCounted() {
        // The count is read first because @Before has already counted one launch, so only the
        // increase from this call can be checked.
        long launches = UserLostAnalysis.launchCount;
        UserLostAnalysis.setChannelIDByTxtFile(context);
        // 172 is the number in the channel asset that the tests ship, the same value the other
        // tests expect.
        assertEquals(172, UserLostAnalysis.channelID);
        assertEquals(launches + 1, UserLostAnalysis.launchCount);
    }

    @Test
    public void stepsArePostedUpwardsAndTheFallbackAnswersWhenTheHostRefuses() throws Exception {
        UserLostAnalysis.triggerStep(context, 5);
        Map<String, String> post = server.next(WAIT_MS);
        assertEquals("tracking.example", post.get("_host"));
        assertEquals("setUserRunoffData", post.get("Action"));
        assertEquals("8", post.get("KindID"));
        assertEquals("172", post.get("ditch"));
        assertEquals("5", post.get("type"));
        // Waits until step 5 is logged as the current step, so that the triggers below are judged
        // against it.
        awaitLog("currentStep - 5");

        UserLostAnalysis.triggerStep(context, 3);
        UserLostAnalysis.triggerStep(context, 5);
        // Steps 3 and 5 are not above the current step 5, so neither one is posted, and a short
        // wait is enough to see that nothing came.
        assertNull(server.next(500));
        // Once the first host refuses, step 7 goes to the other host, which the _host check
        // confirms.
        server.refuse("tracking.example");
        UserLostAnalysis.triggerStep(context, 7);
        post = server.next(WAIT_MS);
        assertEquals("7", post.get("type"));
        assertEquals("203.0.113.10:45291", post.get("_host"));
    }

    @Test
    public void aOneTimeStepIsPostedOnce() throws Exception {
        UserLostAnalysis.triggerStep_2(context, 41);
        assertEquals("41", server.next(WAIT_MS).get("type2"));
        // Waits for the success log so that the repeat of 41 is seen as already sent and is
        // skipped, while 42 is still posted.
        awaitLog("triggerStep_2 - onSuccess");
        UserLostAnalysis.triggerStep_2(context, 41);
        UserLostAnalysis.triggerStep_2(context, 42);
        assertEquals("42", server.next(WAIT_MS).get("type2"));
        // No third post arrives, so each value was sent just once.
        assertNull(server.next(500));
    }

    @Test
    public void rawPostReachesTheUrl() throws Exception {
        // With a url and a body, the body goes out unchanged to that url's path.
        UserLostAnalysis.triggerStep(server.url() + "/raw", "Action=ping&KindID=8");
        Map<String, String> post = server.next(WAIT_MS);
        assertEquals("/raw", post.get("_path"));
        assertEquals("Action=ping&KindID=8", post.get("_body"));
    }

    @Test
    public void crashReportCarriesVersionAndStackTrace() throws Exception {
        UserLostAnalysis.reportCrashInfo(new IllegalStateException("boom"), context);
        Map<String, String> post = server.next(WAIT_MS);
        assertEquals("203.0.113.10:53288", post.get("_host"));
        assertEquals("setGameError", post.get("Action"));
        assertEquals("1.0.0", post.get("version"));
        // ErrorCon starts with the exception's text and holds this test method's stack frame, so
        // the whole stack trace is sent.
        assertTrue(post.get("ErrorCon"), post.get("ErrorCon").startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(post.get("ErrorCon").contains("crashReportCarriesVersionAndStackTrace"));
    }

    /**
     * Polls the SDKUtilAction tag, the one LogUtils.d writes to, every 50 ms, and fails with an
     * AssertionError if the text has not appeared within WAIT_MS.
     */
    private static void awaitLog(String text) throws InterruptedException {
        for (int i = 0; i < WAIT_MS / 50; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKUtilAction")) {
                if (item.msg.contains(text)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log with " + text);
    }
}
