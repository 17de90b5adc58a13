/*
 * Decodes Base64 images into bitmaps and scales them to a printable width.
 */
package com.prinenex.plus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    /**
     * Base64图片转为位图，跳过 data:image/...;base64, 前缀
     */
    public static Bitmap stringToBitmap(String string) {
        // Without a comma, indexOf gives -1 and the whole string is decoded; decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按宽度等比缩放
     */
    public static Bitmap transform(Bitmap bitmap, int width) {
        // Integer math keeps the aspect ratio: 30 by 10 scaled to 300 wide gives 100 high.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
