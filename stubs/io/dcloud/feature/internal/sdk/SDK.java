package io.dcloud.feature.internal.sdk;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the DCloud uni-app runtime's SDK entry: the pages it has open, by app and UUID, and
 * the app that runs now. openWebview is the runtime's own side, which opens a page.
 */
public class SDK {
    private static final Map<String, IWebview> pages = new HashMap<>();
    private static String runningAppId;

    public static void openWebview(String appid, String uuid, IWebview page) {
        pages.put(appid + "/" + uuid, page);
        runningAppId = appid;
    }

    public static String obtainCurrentRunnbingAppId() {
        return runningAppId;
    }

    public static IWebview obtainWebview(String appid, String uuid) {
        return pages.get(appid + "/" + uuid);
    }
}
