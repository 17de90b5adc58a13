/*
 * Drives the notification click receiver through real broadcasts. Setup stores a callback id and a
 * webview id under the keys PrineNexMain reads, and registers a fake webview under that id that
 * records each evaluated script. tap sends a DatasBean extra and idles the main looper so the
 * receiver has run before the asserts. The tests cover a tap while the app is not running, a tap
 * while the main screen tops a running task, and a tap with the other action.
 */
package com.prinenex.plus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.prinenex.plus.activity.PrineNexMain;
import com.prinenex.plus.activity.PrineNexMainActivity;
import com.prinenex.plus.bean.ZBNotification;
import com.prinenex.plus.util.GsonCreater;
import com.prinenex.plus.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class NotifyClickReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> scripts = new ArrayList<>();

    @Before
    public void openListeningPage() {
        // clear() keeps a flag or JSON left by an earlier test from leaking in.
        SPUtil.getEditor(app).clear()
                .putString("callBackID_NoticeEventListener", "cb7")
                .putString("webviewUUID_NoticeEventListener", "page1")
                .commit();
        // The id matches the stored webview id, so callback delivery reaches this fake and lands
        // in scripts.
        SDK.openWebview("app1", "page1", new IWebview() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void evalJS(String js) {
                scripts.add(js);
            }
        });
    }

    private void tap(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("datasBean", GsonCreater.getGson().fromJson(
                "{\"name\":\"订单\",\"typeid\":\"2\",\"count\":3,\"listurl\":\"/list\",\"firstmsg\":\"新订单\"}",
                ZBNotification.DatasBean.class));
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it is idled before checking results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapWhileNotRunningCachesStartsLauncherAndHandsDataOnOnce() throws Exception {
        tap(NotifyClickReceiver.SERVICE_NOTIFICATION);

        SharedPreferences sp = SPUtil.getSP(app);
        // With no running task, the tap is expected to cache the data and set the flag.
        assertTrue(sp.getBoolean("hasNotifyToProcess", false));
        String json = sp.getString("notifyMessageJson", "");
        JSONObject data = new JSONObject(json);
        assertEquals("订单", data.getString("name"));
        assertEquals(3, data.getInt("count"));
        // One script is expected already at tap time, carrying the callback id and the quoted
        // JSON.
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).contains("\"cb7\"") && scripts.get(0).contains(JSONObject.quote(json)));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrineNexMain.class.getName(), started.getComponent().getClassName());
        // Launching PrineNexMain with the started intent delivers the cached JSON a second time
        // and clears the flag.
        Robolectric.buildActivity(PrineNexMain.class, started).setup();
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(1).contains(JSONObject.quote(json)));
        assertFalse(sp.getBoolean("hasNotifyToProcess", true));

        // A further launch finds the flag cleared and delivers nothing.
        Robolectric.buildActivity(PrineNexMain.class).setup();
        assertEquals(2, scripts.size());
    }

    @Test
    public void tapWhileRunningBringsTaskToFront() {
        // A fake task whose top activity is the main screen stands for the app running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = 5;
        task.topActivity = new ComponentName(app, PrineNexMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        tap(NotifyClickReceiver.SERVICE_NOTIFICATION);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrineNexMainActivity.class.getName(), started.getComponent().getClassName());
        // The existing task is expected to be reordered to the front with nothing cached, while
        // the callback still runs once at tap time.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertFalse(SPUtil.getSP(app).contains("hasNotifyToProcess"));
        assertEquals(1, scripts.size());
    }

    @Test
    public void otherTapOpensMainScreen() {
        // The other action only opens the main screen, with no callback.
        tap(NotifyClickReceiver.CLIENT_NOTIFICATION);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrineNexMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(scripts.isEmpty());
    }
}
