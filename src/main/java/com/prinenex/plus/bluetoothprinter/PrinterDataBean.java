/*
 * Gson fills these fields by name from the page's JSON, so each field name must stay equal to its
 * JSON key, fontBlod included.
 */
package com.prinenex.plus.bluetoothprinter;

/**
 * 页面传来的一条打印数据：dataType 为 byte、string 或 array
 */
public class PrinterDataBean {
    private String dataType;
    private String data;
    private String fontSize;
    private boolean fontBlod;

    public String getDataType() {
        return dataType;
    }

    public String getData() {
        return data;
    }

    public String getFontSize() {
        return fontSize;
    }

    public boolean isFontBlod() {
        return fontBlod;
    }
}
