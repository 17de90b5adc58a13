/*
 * Holds a webview, callback ID, user name and open status in static fields, so every caller in the
 * process shares one copy. Each value is null until its setter runs, and a later set replaces the
 * earlier one.
 */
package com.prinenex.plus.util;

import io.dcloud.common.DHInterface.IWebview;

public class BadgeOpenUtils {
    /**
     * Webview paired with callBackID.
     */
    private static IWebview iWebview;
    private static String callBackID;
    private static String userName;
    private static String openStatus;


    public static IWebview getiWebview() {
        return iWebview;
    }

    public static void setiWebview(IWebview iWebview) {
        BadgeOpenUtils.iWebview = iWebview;
    }

    public static String getCallBackID() {
        return callBackID;
    }

    public static void setCallBackID(String callBackID) {
        BadgeOpenUtils.callBackID = callBackID;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        BadgeOpenUtils.userName = userName;
    }

    public static String getOpenStatus() {
        return openStatus;
    }

    public static void setOpenStatus(String openStatus) {
        BadgeOpenUtils.openStatus = openStatus;
    }
}
