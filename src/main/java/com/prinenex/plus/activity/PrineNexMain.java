/*
 * Hands a notification tap that was cached while the app was not running to the page's registered
 * callback, then opens the main screen and finishes. The cached JSON, callback id and webview id
 * come from the default preference store, and the flag marks whether there is anything to deliver.
 */
package com.prinenex.plus.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.prinenex.plus.util.SPUtil;

import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 启动页：把冷启动前缓存的通知点击数据交给监听的页面，然后打开主界面
 */
public class PrineNexMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = SPUtil.getSP(this);
        if (sp.getBoolean("hasNotifyToProcess", false)) {
            String webviewUUID = sp.getString("webviewUUID_NoticeEventListener", "");
            JSUtil.execCallback(SDK.obtainWebview(SDK.obtainCurrentRunnbingAppId(), webviewUUID),
                    sp.getString("callBackID_NoticeEventListener", ""),
                    sp.getString("notifyMessageJson", ""), JSUtil.OK, true);
            // The flag is cleared with a synchronous commit, so a later launch does not deliver
            // the same notification again.
            SPUtil.getEditor(this).putBoolean("hasNotifyToProcess", false).commit();
        }
        PrineNexMainActivity.start(this);
        finish();
    }
}
