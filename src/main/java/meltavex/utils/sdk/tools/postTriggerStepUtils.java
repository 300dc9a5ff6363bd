/*
 * Posts user-behaviour data to a tracking endpoint on a new thread and retries on failure. Each
 * attempt calls NetClient.postSync. A failure, reported either through the handler's onFailure or
 * as a thrown exception, switches URL between the primary host and a fallback address. It then
 * waits one second, increments the attempt count and sets the flag that keeps the while loop
 * running. The listener gets onSuccess on the first success, or onFailure once the count passes
 * the limit.
 */
package meltavex.utils.sdk.tools;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import meltavex.utils.UserLostAnalysis;

/* 发送用户行为
*
*
* */
public class postTriggerStepUtils {
    /**
     * The current target address. Retries flip it between two addresses, and each postTriggerStep
     * run resets it to the primary host.
     */
    private  String URL = "http://tracking.example/index";


    /**
     * The retry flag, the counter and URL are instance fields shared by every run on this object;
     * each run resets them when it starts.
     */
    private boolean nextPostTriggerStep = false;
    private int nextPostTriggerStepCount = 0;
    /**
     * Failure is reported once nextPostTriggerStepCount exceeds maxPostTriggerStepCount - 1.
     * Counts 0 through 10 each get an attempt, so 11 posts are tried before the listener hears of
     * the failure.
     */
    private int maxPostTriggerStepCount = 10;

    public void postTriggerStep(final String postDataFinal, final UserLostAnalysis.OnPostListener onPostListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                nextPostTriggerStepCount=0;
                nextPostTriggerStep = true;
                URL="http://tracking.example/index";
                NetClient netClient = new NetClient(NetClient.NetType.NetHttp, 10 * 1000);
                // The flag is cleared before each try and set again only on a failure below the
                // limit. After postSync returns, the loop goes round again only if the handler or
                // the catch block has asked for a retry by then.
                while (nextPostTriggerStep) {
                    nextPostTriggerStep = false;
                    try {
                        netClient.postSync(URL, postDataFinal, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                if(nextPostTriggerStepCount>maxPostTriggerStepCount-1){
                                    if(onPostListener!=null)
                                        onPostListener.onFailure(responseString,throwable);
                                    return;
                                }
                                // alternate between the primary host and the fallback address
                                if(URL.equals("http://tracking.example/index")){
                                    URL = "http://203.0.113.10:45291/index";
                                }else{
                                    URL="http://tracking.example/index";
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nextPostTriggerStepCount++;
                                nextPostTriggerStep=true;

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                // Success neither sets the retry flag nor changes the count, so
                                // the loop ends after this attempt.
                                LogUtils.d("尝试打点第"+nextPostTriggerStepCount+"次时，打点成功，使用姿势 "+URL+" cotent"+responseString);
                                if(onPostListener!=null)
                                    onPostListener.onSuccess(responseString);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A thrown exception follows the same limit check, address switch,
                        // one-second wait and count increment as onFailure.
                        if(nextPostTriggerStepCount>maxPostTriggerStepCount-1){
                            if(onPostListener!=null)
                                onPostListener.onFailure(e.getMessage(),e);
                            return;
                        }
                        if(URL.equals("http://tracking.example/index")){
                            URL = "http://203.0.113.10:45291/index";
                        }else{
                            URL="http://tracking.example/index";
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        nextPostTriggerStepCount++;
                        nextPostTriggerStep=true;
                    }
                }
            }
        }).start();

    }
}
