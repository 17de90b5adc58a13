/*
 * Accumulates ESC/POS bytes for one receipt in a buffer. The style setters append fixed command
 * bytes, print encodes text as GBK, and printInOneLine pads cells into equal columns of lineChars.
 * getDataAndClose returns the bytes and empties the buffer so another copy can be built.
 */
package com.prinenex.plus.printe.printutil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS指令写入器，缓存一份打印数据
 */
public class PrinterWriter {
    private static final Charset GBK = Charset.forName("GBK");
    // 一行可打印的半角字符数，汉字占两个
    private final int lineChars;
    private final ByteArrayOutputStream bos = new ByteArrayOutputStream();

    protected PrinterWriter(int lineChars) {
        this.lineChars = lineChars;
    }

    public void setAlignLeft() {
        write(new byte[]{0x1B, 0x61, 0});
    }

    public void setAlignCenter() {
        write(new byte[]{0x1B, 0x61, 1});
    }

    // 恢复默认行间距
    public void setLineGap() {
        write(new byte[]{0x1B, 0x32});
    }

    public void setEmphasizedOn() {
        write(new byte[]{0x1B, 0x45, 1});
    }

    public void setEmphasizedOff() {
        write(new byte[]{0x1B, 0x45, 0});
    }

    // 0 正常，1 倍宽倍高
    public void setFontSize(int size) {
        // size fills both nibbles: 1 gives 0x11 for double width and height, 0 gives 0x00.
        write(new byte[]{0x1D, 0x21, (byte) (size * 0x11)});
    }

    public void print(String text) {
        write(text.getBytes(GBK));
    }

    public void printLineFeed() {
        write(new byte[]{0x0A});
    }

    /**
     * 各列等宽排在一行，不足列宽补空格
     */
    public void printInOneLine(String... cells) {
        // At least one cell is required, or this divides by zero; 32 chars over two cells gives 16
        // each.
        int columnChars = lineChars / cells.length;
        StringBuilder line = new StringBuilder();
        for (String cell : cells) {
            line.append(cell);
            // Padding counts GBK bytes, so a Chinese character takes two places: "品名" is 4 bytes
            // and gets 12 spaces in a 16-wide column. A longer cell is neither cut nor padded.
            for (int i = cell.getBytes(GBK).length; i < columnChars; i++) {
                line.append(' ');
            }
        }
        print(line.toString());
        printLineFeed();
    }

    public void write(byte[] data) {
        bos.write(data, 0, data.length);
    }

    // 走纸后切纸
    public void feedPaperCut() {
        write(new byte[]{0x1B, 0x64, 4, 0x1D, 0x56, 1});
    }

    /**
     * 取出本份数据，缓存清空以写下一份
     */
    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }
}
