/*
 * Sends CPCL commands to a Zebra printer through the inherited helper. Each public method sizes a
 * print area to its content, writes image, text or blank commands, and ends with Print(), so every
 * call prints one self-contained block. Text rows are 24 dots high. pageWidth minus a 64-dot
 * margin is the width beyond which text is split with getTextArray.
 */
package com.prinenex.plus.printe.printutil;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

/**
 * 斑马打印机打印辅助类
 * 在PrinterCPCLHelper基础上重写，根据API指令略做修改
 *
 */

public class PrinterZebraCPCLHelper extends PrinterCPCLHelper {

    public PrinterZebraCPCLHelper(int pageWidth) {
        super(pageWidth);
    }

    @Override
    public void printImage(String alignTp, String startY, Bitmap bitmap, int threshold) throws Exception {

        // 每行字节数，宽度不足8的倍数时补齐一个字节
        int width = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        // Rows are padded to whole bytes: a 100-pixel-wide bitmap gives 100 / 8 = 12 remainder 4,
        // so width is 13 bytes.
        int height = bitmap.getHeight();
        printAreaSize("0", "200", "200", height + "", "1");
        byte[] data = bitmapToBytes(bitmap, (byte) threshold);
        // The CG header gives bytes per row and the row count, with alignTp as x and startY as y.
        // The bitmap bytes must follow it directly, before Print().
        WriteData(("CG " + width + " " + height + " " + alignTp + " " + startY + " ").getBytes(LanguageEncode));//image stream
        WriteData(data);
        Print();
    }

    /**
     * 替换位图的颜色
     * bitmap 需要替换的位图
     * colorToChange 需要替换的颜色，该颜色的像素在新位图中保持透明
     */

    private static Bitmap getAlphaBitmap(Bitmap bitmap, int colorToChange) {
        // The new ARGB_8888 bitmap starts fully transparent. Pixels equal to colorToChange are
        // never copied, so they stay transparent, and every other pixel keeps its color.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();

        for (int i = 0; i < height; i++) { // 遍历所有像素来找到并替换特定的颜色
            for (int j = 0; j < width; j++) {
                int color = bitmap.getPixel(j, i);
                if (color != colorToChange) {
                    newBitmap.setPixel(j, i, color); // 保留原有颜色
                }
            }
        }

        return newBitmap;
    }

    /**
     * 打印单行文本，超出可打印宽度时拆分为多行
     *
     * @param fontSize 字体规格
     * @param startX   横坐标
     * @param startY   纵坐标
     * @param text     打印的文本
     * @param fontMag  字体和放大二合一参数，具体参考api文档
     * @param isCenter 是否居中打印
     * @throws Exception
     */
    @Override
    public void printSingleText(int fontSize, int startX, int startY, String text, int fontMag, boolean isCenter) throws Exception {
        //提高字体规格
        if (fontSize == 1) {
            // fontSize is the line height in dots and scales the print area below.
            fontSize = 24;
        }
        int pixWidth = getStringPixWidth(text);
        //需要打印的行数
        int lineCount = 1;
        // Line count is a ceiling: with pageWidth 576 the usable width is 512, and a 1100-dot
        // string gives 1100 / 512 = 2 remainder 76, so 3 lines.
        if (pixWidth > pageWidth - 64) {

            lineCount = pixWidth % (pageWidth - 64) == 0 ? pixWidth / (pageWidth - 64) : pixWidth / (pageWidth - 64) + 1;
        }
        boolean isDoubleWidth = false;
        boolean isBold = false;
        boolean isDoubleHeight = false;
        //加粗
        if ((fontMag & 0x0001) == 1) {
            isBold = true;
            // The compound assignment truncates to int: 24 becomes 30, and double height then
            // makes it 60.
            fontSize *= 1.25;
        }
        //倍宽
        if ((fontMag & 0x0004) == 4) {
            isDoubleWidth = true;
        }
        //倍高
        if ((fontMag & 0x0008) == 8) {
            isDoubleHeight = true;
            fontSize *= 2;
        }

        // The area height is the scaled line height times the line count, for example 30 × 3 = 90
        // dots.
        printAreaSize("0", "200", "200", fontSize * lineCount + "", "1");
//设置页面宽度
        PageWidth(pageWidth + "");

        if (isBold) {
            SetBold("1");
        }
        //是否字体加倍
        if (isDoubleWidth) {
            SetMag("2", "1");
        }
        if (isDoubleHeight) {
            SetMag("1", "2");
        }
        // When both flags are set, this last call overrides the two before it.
        if (isDoubleWidth && isDoubleHeight) {
            SetMag("2", "2");
        }

        // Both commands precede every Text call so the printer reads the following text as
        // GB18030.
        WriteData("COUNTRY CHINA \r\n".getBytes(LanguageEncode));
        WriteData("ENCODING GB18030 \r\n".getBytes(LanguageEncode));

        // Centered text is never split, even when it is too wide. Magnification and bold are reset
        // after it.
        if (isCenter) {
            Align(CENTER);
            Text(TEXT, "GBUNSG24.CPF", "0", startX + "", startY + "", text);
            SetMag("1", "1");
            SetBold("0");
        } else {
            //可打印宽度内，直接打印
            if (pixWidth <= pageWidth - 64) {
                Text(TEXT, "GBUNSG24.CPF", "0", startX + "", startY + "", text);
            } else {
                //说明此行字符需要拆分打印
                ArrayList<String> splitStrList = getTextArray(text, pageWidth - 64);
                for (int i = 0; i < splitStrList.size(); i++) {
                    // Split pieces ignore startX and startY: each starts at x 0, 24 dots below the
                    // previous piece.
                    Text(TEXT, "GBUNSG24.CPF", "0", "0", i * 24 + "", splitStrList.get(i));
                }
            }
        }
        Print();
    }

    @Override
    public void printArrayText(String[] textStrArr) throws Exception {
        //得到除开边界预留的64点之外的，可打印宽度
        int entireWidth = pageWidth - 64;
        // Columns share the usable width equally: 512 dots over 3 columns gives 170 each, at x 0,
        // 170 and 340. An empty array divides by zero here.
        int eveWidth = entireWidth / textStrArr.length;
        //需要打印的行数，取各个文本应分配的最大行数
        int lineCount = 1;
        for (int i = 0; i < textStrArr.length; i++) {
            int columnLineCount = getTextArray(textStrArr[i], eveWidth).size();
            if (columnLineCount > lineCount) {
                lineCount = columnLineCount;
            }
        }
        //设置打印区域和页面宽度
        printAreaSize("0", "200", "200", 24 * lineCount + "", "1");
        PageWidth(pageWidth + "");

        //当前列的文本
        String drawTextStr;

        //循环打印各列
        for (int i = 0; i < textStrArr.length; i++) {
            drawTextStr = textStrArr[i];

            //多行时需要拆分
            if (lineCount > 1) {
                int pixWidth = getStringPixWidth(drawTextStr);
                if (pixWidth > eveWidth) {
                    ArrayList<String> splitStrList = getTextArray(drawTextStr, eveWidth);
                    Log.d("printer", "斑马打印多列数据单列拆分splitStrs ==" + splitStrList.toString());
                    for (int j = 0; j < splitStrList.size(); j++) {
                        Text(TEXT, "GBUNSG24.CPF", "0", i * eveWidth + "", j * 24 + "", splitStrList.get(j));
                    }
                } else {
                    Text(TEXT, "GBUNSG24.CPF", "0", i * eveWidth + "", "0", drawTextStr);
                }
            } else {
                //只有一行，直接text
                Text(TEXT, "GBUNSG24.CPF", "0", i * eveWidth + "", "0", drawTextStr);
            }
        }

        Print();
    }

    @Override
    public void paperSpace(String pSpaceDot) throws Exception {
        // An area pSpaceDot high holding only an empty text prints as a blank gap of that height.
        // lineSpace does the same.
        printAreaSize("0", "200", "200", pSpaceDot, "1");
        Text(TEXT, "GBUNSG24.CPF", "0", "0", "0", "");
        Print();
    }
    @Override
    public void lineSpace(String pSpaceDot) throws Exception {
        printAreaSize("0", "200", "200", pSpaceDot, "1");
        Text(TEXT, "GBUNSG24.CPF", "0", "0", "0", "");
        Print();
    }
}
