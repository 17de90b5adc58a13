/*
 * One column cell, parsed by Gson from the page's cell JSON array.
 */
package com.prinenex.plus.bluetoothprinter;

/**
 * 多列同行中的一列
 */
public class PrintTextBean {
    private String cell;

    public String getCell() {
        return cell;
    }
}
