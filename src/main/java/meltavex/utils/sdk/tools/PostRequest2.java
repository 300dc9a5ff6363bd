/*
 * Sends a form-encoded HTTP POST on a new background thread and reports the JSON reply through a
 * RequestCallback. startPost copies the url, body and callback into a fresh PostRequest2 and
 * starts that object's runnable. The runnable calls sendPost and then parses the response.
 * startPostWithEncrypt first encrypts the body with DES and sends it as the form field pack.
 * sendPost returns the response body, or an empty string on failure, and leaves any exception
 * message in errMsg for the runnable to report.
 */
package meltavex.utils.sdk.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;

public class PostRequest2 {
    private String postUrl;
    private String postBody;
    private RequestCallback requestCallback;


    protected PostRequest2() {

    }

    /**
     * Created on the first call to getInstance and then reused. startPost never reads this
     * object's request fields, because each request runs on its own new object.
     */
    private static PostRequest2 instance = null;
    public static PostRequest2 getInstance() {
        if(instance == null){
            instance = new PostRequest2();
        }
        return instance;
    }

    static boolean proxySet;

    /**
     * sendPost uses this proxy endpoint only when isProxy is true.
     */
    static String proxyHost = "127.0.0.1";

    static int proxyPort = 8087;

    /**
     * Holds the message of the last exception caught in sendPost. When the result is empty, the
     * runnable reports this message and then resets it to an empty string.
     */
    private String errMsg;

    /**
     * Writes param as UTF-8 after connecting, then reads the reply line by line with no separators
     * between lines, so a body with lines "a" and "b" comes back as "ab". On any exception it
     * returns the text read so far and sets errMsg; an error while closing the streams also
     * overwrites errMsg.
     */
    private String sendPost(String url, String param, boolean isProxy) {
        String result = "";
        OutputStreamWriter out = null;
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);

            HttpURLConnection conn;

            if (isProxy) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                conn = (HttpURLConnection) realUrl.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            conn.connect();


            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            out.write(param);

            out.flush();

            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                errMsg = ex.getMessage();
            }
        }

        return result;
    }

    public interface RequestCallback {
        void OnSucess(String data);

        void OnError(String error);
    }

    /**
     * Runs on the thread that startPost creates, and the callbacks run on that thread too. A code
     * of 0 takes status from the status field; any other code becomes the status itself. So
     * {"code":1,"data":"x"} reaches OnSucess("x"), while {"code":0,"status":2,"data":"y"} reaches
     * OnError("y"). A missing data key or an unparsable body ends in OnError with the JSON error
     * message.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String result = sendPost(postUrl, postBody, false);
            if (result != null && result.length() > 0) {
                try {
                    UnitySDKUtilAction.getInstance().log("请求结果   result:" + result);
                    JSONObject dataInfo = new JSONObject(result);
                    int code = dataInfo.optInt("code");
                    int status;
                    String message;
                    if (code == 0) {
                        status = dataInfo.optInt("status");
                        message = dataInfo.getString("data");
                    }else{
                        status = code;
                        message = dataInfo.getString("data");
                    }
                    if (status == 1) {
                        requestCallback.OnSucess(message);

                    } else {
                        requestCallback.OnError(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallback.OnError(e.getMessage());
                }
            } else {
                requestCallback.OnError(errMsg);
                errMsg = "";
            }
        }
    };

    /**
     * Making a new PostRequest2 for each call keeps every request's url, body, callback and errMsg
     * apart, so overlapping requests do not overwrite each other.
     */
    public void startPost(String url, String postBody, RequestCallback callback) {
        PostRequest2 request = new PostRequest2();
        request.postUrl = url;
        request.postBody = postBody;
        request.requestCallback = callback;

        new Thread(request.runnable).start();
    }

    /**
     * If encryption throws, the callback gets OnError on the caller's thread and no request is
     * started.
     */
    public void startPostWithEncrypt(String url, String postBody, RequestCallback callback) {
        try {
            startPost(url, "pack="+DES.encrypt(postBody, "YOUR_KEY"), callback);
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) callback.OnError(e.getMessage());
        }
    }

}
