/*
 * Small round-trip checks for the AES text helper, the package signature readers, string splitting
 * and named preference stores.
 */
package com.prinenex.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;

import com.prinenex.plus.printe.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aesRoundTrip() throws Exception {
        String key = "0123456789abcdef";
        // The ciphertext must differ from the plaintext and decrypt back with the same key,
        // Chinese text included.
        String secret = TextAESUtils.encrypt(key, "打印机 OK");
        assertNotEquals("打印机 OK", secret);
        assertEquals("打印机 OK", TextAESUtils.decrypt(key, secret));
    }

    @Test
    public void signatureOfThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        Signature signature = new Signature("3082a1b2");
        // Injects one signature into the shadow package info so both readers see it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{signature};
        // The first reader returns the signature's text form unchanged, the second its hashCode.
        assertEquals("3082a1b2", SignatureCheckUtils.getSignature1(app));
        assertEquals(signature.hashCode(), SignatureCheckUtils.getSignature2(app));
    }

    @Test
    public void splitFirstPieceThenThirtyTwo() {
        String text = "x".repeat(70);
        // 70 characters with a first length of 10 give pieces of 10, 32 and 28.
        assertEquals(Arrays.asList(text.substring(0, 10), text.substring(10, 42), text.substring(42)),
                StringUtil.getSplitStr(text, 10));
    }

    @Test
    public void namedStoreIsNotTheDefaultStore() {
        Application app = RuntimeEnvironment.getApplication();
        // The default store is opened first to show that it does not capture the named one.
        SPUtil.getSP(app);
        SPUtil.getSP(app, "kaoqin_sp").edit().putString("last", "v").commit();
        assertEquals("v", app.getSharedPreferences("kaoqin_sp", Context.MODE_PRIVATE).getString("last", null));
    }
}
