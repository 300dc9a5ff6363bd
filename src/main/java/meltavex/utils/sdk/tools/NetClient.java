package meltavex.utils.sdk.tools;

import com.loopj.android.http.TextHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Form-encoded POSTs over HttpURLConnection. The handler gets the status and the body: onSuccess
 * for a 2xx answer, onFailure for any other answer or when no answer came.
 */
public class NetClient {

    public enum NetType {
        NetHttp
    }

    private final int timeoutMs;

    public NetClient(NetType netType, int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Posts on a thread of its own; the handler is called there.
     */
    public void post(final String url, final String body, final TextHttpResponseHandler handler) {
        // Each call starts a new thread, so callers must not expect the handler on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postSync(url, body, handler);
            }
        }).start();
    }

    /**
     * Posts on the caller's thread and calls the handler before it returns.
     */
    public void postSync(String url, String body, TextHttpResponseHandler handler) {
        // Stays 0 when no answer came, and onFailure then gets 0.
        int status = 0;
        String response = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            status = send(conn, body, timeoutMs);
            response = read(conn, status);
        } catch (IOException e) {
            // The status is kept when reading the body fails after an answer, so a failure can
            // carry a real code.
            handler.onFailure(status, null, response, e);
            return;
        }
        if (status >= 200 && status < 300) {
            handler.onSuccess(status, null, response);
        } else {
            // A non-2xx answer, for example 404, gets an IOException "HTTP 404" along with its
            // body.
            handler.onFailure(status, null, response, new IOException("HTTP " + status));
        }
    }

    /**
     * Writes the body as a form POST and returns the answer's status code.
     */
    static int send(HttpURLConnection conn, String body, int timeoutMs) throws IOException {
        // Timeouts, method and headers must be set before getOutputStream, which opens the
        // connection.
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // Blocks until the answer's status line arrives or the read timeout ends.
        return conn.getResponseCode();
    }

    static String read(HttpURLConnection conn, int status) throws IOException {
        // A status of 400 or higher has its body on the error stream. A 3xx body is read from the
        // normal stream.
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            // getErrorStream can give null when the answer has no body.
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
