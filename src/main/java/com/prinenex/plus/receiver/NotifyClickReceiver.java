/*
 * Handles clicks on notifications. For the service action it converts the DatasBean extra to JSON,
 * brings the app forward, then looks up the uni-app callback ID and webview UUID saved in
 * preferences and passes the JSON to that callback. Any other action just starts the main
 * activity. If the app has no running task, the JSON is cached in preferences together with a flag
 * so the newly launched main screen can handle the click. toJson must be built before
 * moveAppToFront runs, because that method stores it.
 */
package com.prinenex.plus.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prinenex.plus.activity.PrineNexMain;
import com.prinenex.plus.activity.PrineNexMainActivity;
import com.prinenex.plus.bean.ZBNotification;
import com.prinenex.plus.util.SPUtil;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当通知被点击出现的广播接收者
 */

public class NotifyClickReceiver extends BroadcastReceiver {
    /**
     * Action strings compared in onReceive; only SERVICE_NOTIFICATION takes the callback path.
     */
    public static String CLIENT_NOTIFICATION = "client_notification";
    public static String SERVICE_NOTIFICATION = "service_notification";
    ZBNotification.DatasBean datasBean;
    String toJson;

    String pCallBackID;
    String webviewUUID;
    IWebview pWebView;
@Override
public void onReceive(final Context context, Intent intent) {

    String action = intent.getAction();
    // The intent must carry an action, since equals is called on it.
    if (action.equals(SERVICE_NOTIFICATION)) {
        //来自service通知点击
        Log.d("NotifyClickReceiver", "NotifyClickReceiver---onReceive");

        datasBean = (ZBNotification.DatasBean) intent.getSerializableExtra("datasBean");
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the error is only printed and the partly filled object is still
        // serialized.
        try { //包装类转json字符串
            jsonObject.put("name", datasBean.getName());
            jsonObject.put("typeid", datasBean.getTypeid());
            jsonObject.put("count", datasBean.getCount());
            jsonObject.put("listurl", datasBean.getListurl());
            jsonObject.put("firstmsg", datasBean.getFirstmsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        toJson = jsonObject.toString();

        moveAppToFront(context);

        /**实现在通知点击的时候获取uniapp回调信息，然后调用JSUtil.execCallback(pWebView, pCallBackID, toJson, JSUtil.OK, true); 返回通知点击的数据给uni-app*/
        pCallBackID = SPUtil.getSP(context).getString("callBackID_NoticeEventListener", "");
        webviewUUID = SPUtil.getSP(context).getString("webviewUUID_NoticeEventListener", "");
        Log.d("NotifyClickReceiver", "pCallBackID: " + pCallBackID + "   webviewUUID :" + webviewUUID);
        pWebView = SDK.obtainWebview(SDK.obtainCurrentRunnbingAppId(), webviewUUID);

        //把点击通知，数据放入uni-app回调监听
        JSUtil.execCallback(pWebView, pCallBackID, toJson, JSUtil.OK, true);
        Log.d("NotifyClickReceiver", "NotifyClickReceiver JSUtil.execCallback  has done");
    } else {
        //表示来自正常通知点击
        PrineNexMainActivity.start(context);

    }
}
    // 将本应用切换到前台，不在运行中则启动它
    private void moveAppToFront(Context context) {
        ActivityManager mAm = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // 获得当前运行的task（任务）
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(20);
        for (int i = 0; i < taskList.size(); i++) {
            //找到本应用的 task，并将它切换到前台
            if (context.getPackageName().equals(taskList.get(i).topActivity.getPackageName())) {
                Log.d("NotifyClickReceiver", "回退栈集合中有我的应用：" + taskList.get(i).topActivity.getPackageName());
                mAm.moveTaskToFront(taskList.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                String activityName=taskList.get(i).topActivity.getClassName();//重新启动栈顶Activity
                Intent frontIntent=new Intent();
                frontIntent.setAction(Intent.ACTION_MAIN);
                frontIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                try {
                    // If the class can't be loaded, the error is printed and the intent is still
                    // started without a component.
                    frontIntent.setComponent(new ComponentName(context, Class.forName(activityName)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                frontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(frontIntent);
                // Returning here skips the cold-start path below, so no flag is stored when the
                // app was already running.
                return;
            }
        }
        //运行到这里说明任务栈中没有本应用，启动它并设置一个标记位，提示自己接管点击的通知
        Log.d("NotifyClickReceiver", "RunningTasks do not have ours app");

        //把当前的要点击的通知，数据，用 sharedPrefenrece 缓存，告诉新的主界面有值
        SPUtil.getEditor(context)
                .putBoolean("hasNotifyToProcess", true)
                .putString("notifyMessageJson", toJson)
                .commit();

        Log.d("NotifyClickReceiver", "存入之前的toJson = " + toJson);

        //自动启动并跳到栈顶
        Intent intent = new Intent(context, PrineNexMain.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);

        Log.d("NotifyClickReceiver", "start  ours app");
    }

}
