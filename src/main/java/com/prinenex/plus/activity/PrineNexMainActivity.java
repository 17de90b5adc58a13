/*
 * Main screen that holds the uni-app pages; the launcher opens it through start() and then
 * finishes itself.
 */
package com.prinenex.plus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面，uni-app的页面运行在这里
 */
public class PrineNexMainActivity extends Activity {

    // 从任意Context打开主界面，广播接收者不是Activity，需要NEW_TASK
    public static void start(Context context) {
        Intent intent = new Intent(context, PrineNexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
