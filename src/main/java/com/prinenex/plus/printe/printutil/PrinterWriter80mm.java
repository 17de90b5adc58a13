/*
 * Fixes a line at 48 half-width characters, giving 24 per column for two cells.
 */
package com.prinenex.plus.printe.printutil;

/**
 * 80mm纸宽，一行48个半角字符
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int height, int width) {
        super(48);
    }
}
