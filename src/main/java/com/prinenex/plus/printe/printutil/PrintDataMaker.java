/*
 * Contract for builders that turn page data or a bitmap into chunks of printer bytes.
 */
package com.prinenex.plus.printe.printutil;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 打印数据生成器：每个byte[]发送给打印机一次
 */
public interface PrintDataMaker {
    List<byte[]> getPrintData(int paperWidth, int index);

    List<byte[]> getPrintImage(int i, Bitmap bitmap);
}
