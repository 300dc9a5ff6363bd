package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's event reporter: it keeps each event that it gets, as text.
 */
public class EventUtils {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setRegister(String method, boolean success) {
        events.add("register " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        events.add("login " + method + " " + success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean success, int currencyAmount) {
        events.add("purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + success + " " + currencyAmount);
    }
}
