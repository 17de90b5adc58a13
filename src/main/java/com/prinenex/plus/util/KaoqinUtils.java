/*
 * Holds process-wide static state for one attendance location flow: the latest location result, a
 * start timestamp, a webview with its JS callback id, and a flag for showing a dialog.
 * showLocationInfoDialog reads startTime to work out the elapsed time, so setStartTime should be
 * called when the location request begins. It appends a one-line summary to a file on external
 * storage through write2SD. When the flag is set, it shows an AlertDialog on the stored webview's
 * activity, so setKaoqin_IWebview must be called before that. convertToGaode stands alone and
 * wraps the map SDK's CoordinateConverter.
 */
package com.prinenex.plus.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.BDLocation;

import io.dcloud.common.DHInterface.IWebview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 考勤工具类
 */
public class KaoqinUtils {
    /**
     * 获取到的定位消息体
     */
    private static BDLocation bdLocation ;
    /**
     * Holds milliseconds from System.currentTimeMillis. If it is never set it stays 0, and the
     * reported cost then equals the current epoch time.
     */
    private static long startTime ;

    /***
     * 考勤，定位相关，IWebView
     */
    private static IWebview kaoqin_IWebview;
    /***
     * 考勤定位相关的js回调id
     */
    private static String kaoqin_callId;
    /***
     * 是否弹出定位信息对话框的标志位
     */
    private static boolean locationToJsflag ;

    public static BDLocation getBdLocation() {
        return bdLocation;
    }

    public static void setBdLocation(BDLocation bdLocation) {
        KaoqinUtils.bdLocation = bdLocation;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        KaoqinUtils.startTime = startTime;
    }

    public static IWebview getKaoqin_IWebview() {
        return kaoqin_IWebview;
    }

    public static void setKaoqin_IWebview(IWebview kaoqin_IWebview) {
        KaoqinUtils.kaoqin_IWebview = kaoqin_IWebview;
    }

    public static String getKaoqin_callId() {
        return kaoqin_callId;
    }

    public static void setKaoqin_callId(String kaoqin_callId) {
        KaoqinUtils.kaoqin_callId = kaoqin_callId;
    }

    public static boolean isLocationToJsflag() {
        return locationToJsflag;
    }

    public static void setLocationToJsflag(boolean locationToJsflag) {
        KaoqinUtils.locationToJsflag = locationToJsflag;
    }

    /**
     * 将字符串追加写到外部存储中的指定文件
     * @param path
     * @param inputText
     * @throws IOException
     */
    public static void write2SD(String path,String inputText) throws IOException {
        // 获取手机的存储路径
        File destDir = new File(Environment.getExternalStorageDirectory()
                + "/com.prinenex.produce/");
        // mkdir creates only the last directory level and its result is ignored. A failure shows
        // up later as an exception from createNewFile or the stream, and that exception is caught
        // below.
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        FileOutputStream fileOutputStream = null;
        File dataFile = new File(destDir, path);
        try {
            if(!dataFile.exists()){
                dataFile.createNewFile();
            }

            // The second argument opens the file in append mode, so each call adds one
            // "\r\n"-terminated record instead of overwriting.
            fileOutputStream = new FileOutputStream(dataFile,true);
            String inputContent = inputText.toString() + "\r\n";
            fileOutputStream.write(inputContent.getBytes());

        } catch (Exception e) {
            // Open and write errors are swallowed here, so only a failure in close() reaches the
            // caller as an IOException.
            e.printStackTrace();
        } finally {
            // 关闭流
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * The source type is passed to from() before coord() and convert(), and the converter's result
     * is returned as given.
     */
    public static LatLng convertToGaode(Context context , LatLng sourceLatLng , CoordinateConverter.CoordType coordType){
        CoordinateConverter converter = new CoordinateConverter(context);
// 待转换坐标类型
        converter.from(coordType);
// 待转换坐标点经纬度
        converter.coord(sourceLatLng);
// 执行转换操作
        LatLng desLatLng = converter.convert();

        return desLatLng;
    }

    /**
     * 显示定位消息
     */
    public static void showLocationInfoDialog(BDLocation location , String locationDescribe){
        String dialogText = "";
        String locationType = "";

        // For example, a startTime of 1000 and a current time of 4500 give 3500 ms.
        long costTime = System.currentTimeMillis() - KaoqinUtils.getStartTime();
        int locType = location.getLocType();
        // The code labels 161 as network, 61 as GPS with the satellite count, and 66 as offline.
        // Any other code leaves locationType empty in both texts.
        if (locType == 161) {
            Log.d("wjp", location.getNetworkLocationType());
            locationType = "网络定位";
        } else if (locType == 61) {
            locationType = "GPS定位" + "\n当前GPS搜星数:" + location.getSatelliteNumber();
        } else if (locType == 66) {
            locationType = "离线定位";
        }

        dialogText = "经度:" + location.getLongitude() + "\n" + "纬度:" + location.getLatitude()  + "\n位置描述:" + locationDescribe + "\n"+ "定位类型:" + locationType + "\n"+ "定位耗时:" +
                costTime + "毫秒" + "\n"+ "定位精确度:" + location.getRadius();

        // Unlike dialogText, this record stays on one line with semicolons for the log file, and
        // it adds a formatted timestamp of the current time.
        String msg = "(" + "经度:" + location.getLongitude() + "纬度:" + location.getLatitude() + ") ;" + "位置描述:" + locationDescribe + ";" + "定位类型:" + locationType  + ";" + "定位时间:" + TimeUtils.stampToDate(String.valueOf(System.currentTimeMillis())) + ";" + "定位耗时:" +
                costTime + "毫秒" + ";" + "定位精度:" + location.getRadius();

        try {
            // A failed log write is only printed, so the dialog below is still shown.
            KaoqinUtils.write2SD("locationInfo.txt",msg);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Needs a non-null stored webview here, or getActivity() throws a NullPointerException.
        if (KaoqinUtils.isLocationToJsflag()){
            // The positive button has a null listener, so tapping it only dismisses the dialog.
            AlertDialog.Builder bd = new AlertDialog.Builder(getKaoqin_IWebview().getActivity()).setTitle("定位信息:").setMessage(dialogText).setPositiveButton("确定", null);
            bd.show();
        }
    }


}
