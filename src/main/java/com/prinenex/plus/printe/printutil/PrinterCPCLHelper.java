/*
 * Builds CPCL label commands as GBK text lines in an in-memory buffer. Each print method writes
 * its own block: a ! header sized to the content, then width, style and TEXT or EG lines, then
 * PRINT. Text wrapping uses getTextArray and getStringPixWidth, and images use bitmapToBytes.
 * getDataAndClose hands over everything written so far and empties the buffer.
 */
package com.prinenex.plus.printe.printutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * CPCL标签打印辅助类，每条指令以CR LF结束，使用打印机内置的24点字体
 */
public class PrinterCPCLHelper {
    public static final String TEXT = "TEXT";
    public static final String CENTER = "CENTER";
    public static final Charset LanguageEncode = Charset.forName("GBK");

    /**
     * Label width in dots; text wraps within pageWidth minus 64.
     */
    protected int pageWidth;
    private final ByteArrayOutputStream bos = new ByteArrayOutputStream();

    public PrinterCPCLHelper(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void printImage(String alignTp, String startY, Bitmap bitmap, int threshold) throws Exception {
        // Bytes per row, rounded up: a 300-dot wide image gives 38.
        int width = (bitmap.getWidth() + 7) / 8;
        printAreaSize("0", "200", "200", bitmap.getHeight() + "", "1");
        StringBuilder hex = new StringBuilder();
        // threshold is cast to byte, so values outside -128..127 wrap around.
        for (byte b : bitmapToBytes(bitmap, (byte) threshold)) {
            hex.append(String.format("%02X", b));
        }
        // alignTp and startY are written as the x and y of EG, followed by the rows as uppercase
        // hex.
        command("EG " + width + " " + bitmap.getHeight() + " " + alignTp + " " + startY + " " + hex);
        Print();
    }

    /**
     * fontSize 行高，startX 横坐标，startY 纵坐标；fontMag 1 加粗，4 倍宽，8 倍高；isCenter 居中
     */
    public void printSingleText(int fontSize, int startX, int startY, String text, int fontMag, boolean isCenter) throws Exception {
        // Bit 4 doubles the width and bit 8 doubles the height; fontMag 12 gives 2 and 2.
        int magW = (fontMag & 0x0004) == 4 ? 2 : 1;
        int magH = (fontMag & 0x0008) == 8 ? 2 : 1;
        // The wrap width shrinks with magnification: page width 576 at double width gives
        // (576-64)/2 = 256 dots.
        ArrayList<String> lines = getTextArray(text, (pageWidth - 64) / magW);
        // The block height is one line height per wrapped line: 24 at double height on one line
        // gives 48.
        printAreaSize("0", "200", "200", fontSize * magH * lines.size() + "", "1");
        PageWidth(pageWidth + "");
        SetBold((fontMag & 0x0001) + "");
        SetMag(magW + "", magH + "");
        if (isCenter) {
            Align(CENTER);
        }
        for (int i = 0; i < lines.size(); i++) {
            Text(TEXT, "24", "0", startX + "", startY + i * fontSize * magH + "", lines.get(i));
        }
        // Restores 1x size and no bold before PRINT, so later blocks in this buffer start from
        // defaults.
        SetMag("1", "1");
        SetBold("0");
        Print();
    }

    // 各列等宽，超出列宽的文本拆为多行
    public void printArrayText(String[] textStrArr) throws Exception {
        // At least one cell is required; an empty array makes this division throw
        // ArithmeticException. At 576 dots, two cells get 256 dots each.
        int eveWidth = (pageWidth - 64) / textStrArr.length;
        int lineCount = 1;
        for (String text : textStrArr) {
            lineCount = Math.max(lineCount, getTextArray(text, eveWidth).size());
        }
        printAreaSize("0", "200", "200", 24 * lineCount + "", "1");
        PageWidth(pageWidth + "");
        for (int i = 0; i < textStrArr.length; i++) {
            ArrayList<String> lines = getTextArray(textStrArr[i], eveWidth);
            for (int j = 0; j < lines.size(); j++) {
                // Cell i starts at i times the column width, and its lines stack 24 dots apart.
                Text(TEXT, "24", "0", i * eveWidth + "", j * 24 + "", lines.get(j));
            }
        }
        Print();
    }

    // 空白标签走纸
    public void paperSpace(String pSpaceDot) throws Exception {
        printAreaSize("0", "200", "200", pSpaceDot, "1");
        Print();
    }

    public void lineSpace(String pSpaceDot) throws Exception {
        paperSpace(pSpaceDot);
    }

    public void printAreaSize(String offset, String hRes, String vRes, String height, String qty) {
        command("! " + offset + " " + hRes + " " + vRes + " " + height + " " + qty);
    }

    public void PageWidth(String width) {
        command("PAGE-WIDTH " + width);
    }

    public void SetBold(String bold) {
        command("SETBOLD " + bold);
    }

    public void SetMag(String w, String h) {
        command("SETMAG " + w + " " + h);
    }

    public void Align(String align) {
        command(align);
    }

    public void Text(String command, String font, String size, String x, String y, String text) {
        command(command + " " + font + " " + size + " " + x + " " + y + " " + text);
    }

    public void Print() {
        command("PRINT");
    }

    private void command(String line) {
        // Every command ends with CR LF and is encoded as GBK, so Chinese text is written as
        // two-byte codes.
        WriteData((line + "\r\n").getBytes(LanguageEncode));
    }

    public void WriteData(byte[] data) {
        bos.write(data, 0, data.length);
    }

    /**
     * 取出本份数据，缓存清空以写下一份
     */
    public byte[] getDataAndClose() {
        // toByteArray copies the bytes out and reset empties the buffer, so the helper stays
        // usable for the next copy.
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    // 24点字体下的点宽：汉字24，ASCII字符12
    public int getStringPixWidth(String text) {
        int width = 0;
        for (char c : text.toCharArray()) {
            // Characters below 0x80 count as half width: "ab中" gives 12+12+24 = 48.
            width += c < 0x80 ? 12 : 24;
        }
        return width;
    }

    // 把文本拆为每行不超过width点的多行
    public ArrayList<String> getTextArray(String text, int width) {
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (char c : text.toCharArray()) {
            // A new line starts only when the current line is non-empty, so a character wider than
            // width still gets a line of its own. "ab中文字" at width 48 breaks after 中, because
            // adding 文 would reach 72.
            if (line.length() > 0 && getStringPixWidth(line.toString() + c) > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(c);
        }
        // The last line is always added, so empty text yields one empty line.
        lines.add(line.toString());
        return lines;
    }

    /**
     * 位图转为1位点阵，每行(宽+7)/8字节，高位在前；灰度低于128+threshold的点打印
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, byte threshold) {
        int width = (bitmap.getWidth() + 7) / 8;
        byte[] data = new byte[width * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int color = bitmap.getPixel(x, y);
                // Integer luma with weights 299, 587 and 114 per thousand. Alpha is not read, so a
                // transparent pixel counts by its RGB alone.
                int grey = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                // The cut-off is 128 plus threshold: at 0, grey 127 prints and 128 does not; at
                // -28, only grey below 100 prints.
                if (grey < 128 + threshold) {
                    // Dot x sets bit 7 minus x%8 of byte x/8 in its row; unused bits at the end of
                    // a row stay 0.
                    data[y * width + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
