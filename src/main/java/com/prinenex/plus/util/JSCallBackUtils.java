/*
 * Keeps one process-wide slot each for a callback ID, a user name, a webview, a status string and
 * a view, read and written only through static getters and setters. Every getter returns null
 * until its setter has been called. Each setter overwrites whatever value was stored before.
 */
package com.prinenex.plus.util;

import android.view.View;

import io.dcloud.common.DHInterface.IWebview;

public class JSCallBackUtils {
    /**
     * Only the most recently set callback ID is kept. A second call to setCallBackID replaces the
     * first.
     */
    private static String callBackID;
    private static String userName;
    private static IWebview iWebview;
    private static String openStatus;
    private static View fingerLoginBottomView;

    public static View getFingerLoginBottomView() {
        return fingerLoginBottomView;
    }

    public static void setFingerLoginBottomView(View fingerLoginBottomView) {
        JSCallBackUtils.fingerLoginBottomView = fingerLoginBottomView;
    }

    public static IWebview getiWebview() {
        return iWebview;
    }

    public static void setiWebview(IWebview iWebview) {
        JSCallBackUtils.iWebview = iWebview;
    }

    public static String getCallBackID() {
        return callBackID;
    }

    public static void setCallBackID(String callBackID) {
        JSCallBackUtils.callBackID = callBackID;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        JSCallBackUtils.userName = userName;
    }

    public static String getOpenStatus() {
        return openStatus;
    }

    /**
     * The string is stored exactly as given, with no check on its value.
     */
    public static void setOpenStatus(String openStatus) {
        JSCallBackUtils.openStatus = openStatus;
    }
}
