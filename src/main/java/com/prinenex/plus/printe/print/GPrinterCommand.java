package com.prinenex.plus.printe.print;

/**
 * ESC/POS指令
 */
public class GPrinterCommand {
    // 初始化打印机 ESC @
    public static final byte[] reset = {0x1B, 0x40};
    // 打印并换行 LF
    public static final byte[] print = {0x0A};
}
