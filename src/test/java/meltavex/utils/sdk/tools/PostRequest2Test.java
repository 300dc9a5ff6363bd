/*
 * Tests PostRequest2 against a local StatsServer, which answers each post with status 1, code 0
 * and the request's own form fields as data, unless the request sets status or code itself. A
 * plain or encrypted post is expected to reach OnSucess with its fields echoed back, and status=0,
 * code=2 or an unreachable URL is expected to reach OnError. Callbacks arrive asynchronously, so
 * each one writes into a blocking queue that the test waits on. A fresh server is started before
 * each test and stopped after it.
 */
package meltavex.utils.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stats.StatsServer;

/** J13: posts with a result, plain and encrypted, answered by the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostRequest2Test {

    /**
     * Prefixing "ok " or "error " lets one queue record both outcomes in arrival order, and
     * substring(3) later strips the "ok " to leave the JSON data.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final PostRequest2.RequestCallback callback = new PostRequest2.RequestCallback() {
        @Override
        public void OnSucess(String data) {
            results.add("ok " + data);
        }

        @Override
        public void OnError(String error) {
            results.add("error " + error);
        }
    };
    private StatsServer server;

    @Before
    public void start() throws Exception {
        server = new StatsServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void statusOneSucceedsOtherStatusOrCodeFails() throws Exception {
        PostRequest2.getInstance().startPost(server.url(), "Action=getInfo&UserID=7", callback);
        String result = next();
        assertTrue(result, result.startsWith("ok "));
        // The server echoes the request's fields as data, so UserID=7 comes back as the string
        // "7".
        assertEquals("7", new JSONObject(result.substring(3)).getString("UserID"));

        PostRequest2.getInstance().startPostWithEncrypt(server.url(), "Action=getInfo&UserID=8", callback);
        result = next();
        assertEquals("8", new JSONObject(result.substring(3)).getString("UserID"));
        assertEquals("getInfo", server.next(0).get("Action"));
        assertTrue(server.next(0).get("_body").startsWith("pack="));

        // The server copies status=0 and code=2 into its reply, and each is expected to reach
        // OnError.
        PostRequest2.getInstance().startPost(server.url(), "Action=getInfo&status=0", callback);
        assertTrue(next().startsWith("error "));
        PostRequest2.getInstance().startPost(server.url(), "Action=getInfo&code=2", callback);
        assertTrue(next().startsWith("error "));
    }

    @Test
    public void postsStartedTogetherEachReachTheirOwnCallback() throws Exception {
        final LinkedBlockingQueue<String> first = new LinkedBlockingQueue<>();
        // The first post gets its own queue, so its answer can be checked apart from the second
        // post's, whichever callback fires first.
        PostRequest2.getInstance().startPost(server.url(), "Action=getInfo&UserID=1", new PostRequest2.RequestCallback() {
            @Override
            public void OnSucess(String data) {
                first.add(data);
            }

            @Override
            public void OnError(String error) {
                first.add(error);
            }
        });
        PostRequest2.getInstance().startPost(server.url(), "Action=getInfo&UserID=2", callback);
        assertEquals("2", new JSONObject(next().substring(3)).getString("UserID"));
        String data = first.poll(15, TimeUnit.SECONDS);
        assertTrue("no callback", data != null);
        assertEquals("1", new JSONObject(data).getString("UserID"));
    }

    @Test
    public void unreachableUrlFails() throws Exception {
        int port;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the post below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        PostRequest2.getInstance().startPost("http://127.0.0.1:" + port + "/index", "Action=getInfo", callback);
        assertTrue(next().startsWith("error "));
    }

    private String next() throws InterruptedException {
        // poll gives null after 15 seconds, so the assertion below fails with "no callback"
        // instead of a null dereference later.
        String result = results.poll(15, TimeUnit.SECONDS);
        assertTrue("no callback", result != null);
        return result;
    }
}
