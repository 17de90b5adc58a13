/*
 * Reads the app's own signing certificate through PackageManager with GET_SIGNATURES. It returns
 * the first Signature either as its char string or as its hashCode; check has an empty body.
 */
package com.prinenex.plus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureCheckUtils {

    public static void check(Context cxt) {
    }

    public static String getSignature1(Context cxt) {
        PackageManager pm = cxt.getPackageManager();
        String appSignHex = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(cxt.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first entry of the signatures array is used. If the package lookup fails,
            // the initial value is returned.
            appSignHex = signs[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appSignHex;
    }

    public static int getSignature2(Context cxt) {
        PackageManager pm = cxt.getPackageManager();
        int se = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(cxt.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Returns the Signature object's hashCode; 0 comes back when the lookup throws
            // NameNotFoundException.
            se = signs[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return se;
    }
}
