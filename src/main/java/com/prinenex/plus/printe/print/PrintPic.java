/*
 * Turns a Bitmap into one GS v 0 raster command. compressPic flattens transparency onto white, and
 * draw2PxPoint packs the dots with PrinterCPCLHelper.bitmapToBytes and adds the size header. The
 * shared instance keeps the last result from init until printDraw reads it.
 */
package com.prinenex.plus.printe.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prinenex.plus.printe.printutil.PrinterCPCLHelper;

/**
 * 位图转为ESC/POS光栅位图指令 GS v 0
 */
public class PrintPic {
    /**
     * There is one shared instance, so each init overwrites the data of the previous one.
     */
    private static final PrintPic instance = new PrintPic();
    private byte[] data;

    public static PrintPic getInstance() {
        return instance;
    }

    // 读取位图的点，之后位图可以回收
    public void init(Bitmap bitmap) {
        data = draw2PxPoint(bitmap);
    }

    public byte[] printDraw() {
        return data;
    }

    /**
     * 画在白底上，透明的点打印为白色
     */
    public static Bitmap compressPic(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            pixels[i] = Color.rgb(onWhite(Color.red(pixels[i]), alpha), onWhite(Color.green(pixels[i]), alpha),
                    onWhite(Color.blue(pixels[i]), alpha));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int onWhite(int channel, int alpha) {
        // Blends a channel over white by alpha: alpha 0 gives 255 and alpha 255 keeps the channel.
        // Black at alpha 128 gives (0+255*127)/255 = 127.
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    public static byte[] draw2PxPoint(Bitmap bitmap) {
        int width = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] rows = PrinterCPCLHelper.bitmapToBytes(bitmap, (byte) 0);
        byte[] data = new byte[8 + rows.length];
        // Mode 0 is followed by the width in bytes and the height in dots, each low byte first; a
        // 9 by 1 bitmap gives 2, 0, 1, 0.
        byte[] head = {0x1D, 0x76, 0x30, 0, (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(head, 0, data, 0, 8);
        System.arraycopy(rows, 0, data, 8, rows.length);
        return data;
    }
}
