package io.dcloud.common.util;

import org.json.JSONObject;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the DCloud uni-app runtime's callback helper: it hands a page one script that calls
 * the page's callback with a status, a message and whether the callback is kept.
 */
public class JSUtil {
    public static final int OK = 1;

    public static void execCallback(IWebview page, String callbackId, String message, int status, boolean keepCallback) {
        if (page == null) {
            return;
        }
        page.evalJS("callback(" + JSONObject.quote(callbackId) + ", " + status + ", "
                + JSONObject.quote(message) + ", " + keepCallback + ");");
    }
}
