/*
 * Fixes a line at 32 half-width characters, giving 16 per column for two cells.
 */
package com.prinenex.plus.printe.printutil;

/**
 * 58mm纸宽，一行32个半角字符
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int height, int width) {
        super(32);
    }
}
