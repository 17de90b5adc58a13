/*
 * Checks KaoqinUtils against a real Robolectric activity and real files. A location record is
 * appended to a text file on each showLocationInfoDialog call, while the dialog appears only when
 * the JS flag is set. A Baidu coordinate is converted through the AMap converter.
 */
package com.prinenex.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Environment;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;
import com.prinenex.plus.activity.PrineNexMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.common.DHInterface.IWebview;

@RunWith(RobolectricTestRunner.class)
public class KaoqinUtilsTest {

    @Test
    public void attendanceIsAppendedAndShownOnlyWhenFlagged() throws Exception {
        // A real main-screen activity gives the dialog a window to attach to.
        Activity page = Robolectric.buildActivity(PrineNexMainActivity.class).setup().get();
        KaoqinUtils.setKaoqin_IWebview(new IWebview() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public void evalJS(String js) {
            }
        });
        // The location type, satellite count, position and radius all appear in the expected
        // record text.
        BDLocation location = new BDLocation();
        location.setLocType(61);
        location.setSatelliteNumber(7);
        location.setLongitude(116.404);
        location.setLatitude(39.915);
        location.setRadius(15f);

        KaoqinUtils.setLocationToJsflag(false);
        KaoqinUtils.showLocationInfoDialog(location, "公司");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        KaoqinUtils.setLocationToJsflag(true);
        KaoqinUtils.showLocationInfoDialog(location, "公司");

        // Records are read from the external storage path and split on CR LF; each record itself
        // contains a bare LF.
        File file = new File(Environment.getExternalStorageDirectory(), "com.prinenex.produce/locationInfo.txt");
        String[] records = new String(Files.readAllBytes(file.toPath()), "UTF-8").split("\r\n");
        // Two calls give two records, so the record is written even when the flag is off.
        assertEquals(2, records.length);
        assertTrue(records[1], records[1].matches("\\(经度:116.404纬度:39.915\\) ;位置描述:公司;定位类型:GPS定位\n当前GPS搜星数:7;"
                + "定位时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d;定位耗时:\\d+毫秒;定位精度:15.0"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's base context is the activity returned by the registered webview.
        assertEquals(page, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("位置描述:公司"));
    }

    @Test
    public void baiduPointConvertsToGaode() {
        LatLng gaode = KaoqinUtils.convertToGaode(RuntimeEnvironment.getApplication(), new LatLng(39.915, 116.404),
                CoordinateConverter.CoordType.BAIDU);
        // The expected converted coordinates must match within 0.001 degrees.
        assertEquals(39.9088, gaode.latitude, 0.001);
        assertEquals(116.3975, gaode.longitude, 0.001);
    }
}
