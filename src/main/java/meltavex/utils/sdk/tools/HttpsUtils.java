package meltavex.utils.sdk.tools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * Form POSTs to http and https urls, on the caller's thread.
 */
public class HttpsUtils {

    /**
     * Applies separately to the connect and to each read.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    public interface CallBack {
        void PostResult(String info);
    }

    /**
     * Returns the answer's body and hands it to the callback too.
     */
    public static String post(String url, String body, CallBack callBack)
            throws KeyManagementException, NoSuchAlgorithmException, IOException {
        // The status is not checked, so the error body of a 4xx or 5xx answer is returned as if it
        // were a result.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        String result = NetClient.read(conn, NetClient.send(conn, body, TIMEOUT_MS));
        // The callback runs on the caller's thread before the method returns.
        if (callBack != null) {
            callBack.PostResult(result);
        }
        return result;
    }
}
