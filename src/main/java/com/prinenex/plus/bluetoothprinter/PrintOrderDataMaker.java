/*
 * Turns a list of PrinterDataBean entries into raw printer byte blocks. It uses either ESC-style
 * commands through a 58 mm or 80 mm PrinterWriter, or CPCL commands through a helper picked by
 * printer name. Each entry's data type picks its rendering: "byte" entries become a decoded,
 * scaled raster image, "string" entries become text with a centred bold title case, and "array"
 * entries are JSON cells printed on one line. Both text paths walk the whole list once per copy
 * and return one byte array per copy. getPrintImage is a separate route that rasterises a single
 * bitmap.
 */
package com.prinenex.plus.bluetoothprinter;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.prinenex.plus.printe.print.GPrinterCommand;
import com.prinenex.plus.printe.print.PrintPic;
import com.prinenex.plus.printe.printutil.PrintDataMaker;
import com.prinenex.plus.printe.printutil.PrinterCPCLHelper;
import com.prinenex.plus.printe.printutil.PrinterWriter;
import com.prinenex.plus.printe.printutil.PrinterWriter58mm;
import com.prinenex.plus.printe.printutil.PrinterWriter80mm;
import com.prinenex.plus.printe.printutil.PrinterZebraCPCLHelper;
import com.prinenex.plus.util.BitmapUtils;
import com.prinenex.plus.util.GsonCreater;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrintOrderDataMaker implements PrintDataMaker {
    /**
     * Set only by the fixed-width constructor; with the other constructor width and height stay 0
     * and are still passed to the PrinterWriter constructors.
     */
    private int width;
    private int height;
    private ArrayList<PrinterDataBean> printDataList;

    //定宽模版打印
    public PrintOrderDataMaker(int width, int height, ArrayList printDataList) {
        this.width = width;
        this.height = height;
        // The raw ArrayList is stored as is, so a non-PrinterDataBean element only fails with a
        // ClassCastException inside getPrintData, where the catch turns it into an empty result.
        this.printDataList = printDataList;
    }

    //不定宽模版打印
    public PrintOrderDataMaker(ArrayList<PrinterDataBean> printDataList) {
        this.printDataList = printDataList;
    }

    @Override
    public List<byte[]> getPrintData(int paperWidth, int index) {
        //打印机命令集
        PrinterWriter printer = null;
        List<byte[]> datas = new ArrayList<byte[]>();
        try {
            // 58mm
            if (paperWidth == 58) {
                // Note the argument order: height first, then width. Any paperWidth other than 58
                // selects the 80 mm writer.
                printer = new PrinterWriter58mm(height, width);
            } else {// 80mm
                printer = new PrinterWriter80mm(height, width);
            }
            // index is the copy count: index 2 yields two byte arrays, and index 0 or less yields
            // an empty list.
            for (int i = 0; i < index; i++) {
                // Alignment is reset at the start of each copy so a copy never inherits centring
                // from the previous one.
                printer.setAlignLeft();
                for (int j = 0; j < printDataList.size(); j++) {
                    PrinterDataBean dataBean = printDataList.get(j);
                    // Entries whose type is none of "byte", "string" or "array" are skipped
                    // silently; a null type throws and ends the whole job in the catch.
                    if (dataBean.getDataType().equals("byte")) {
                        /****图片类型****/
                        Bitmap originBit = BitmapUtils.stringToBitmap(dataBean.getData());
                        Bitmap pic = PrintPic.compressPic(BitmapUtils.transform(originBit, 300));
                        byte[] draw2PxPoint = PrintPic.draw2PxPoint(pic);
                        printer.write(draw2PxPoint);
                        printer.setLineGap();
                    } else if (dataBean.getDataType().equals("string")) {
                        /****普通字符串类型****/
                        String content = dataBean.getData();
                        //加粗字体：前两行居中的标题
                        if (dataBean.getFontSize().equals("31") && dataBean.isFontBlod()&& j <= 1) {
                            // The title case needs all three conditions: size "31", bold, and
                            // position 0 or 1. For example, a bold "31" entry at j = 2 falls to
                            // the else branch and prints bold at size 0.
                            printer.setAlignCenter();
                            printer.setEmphasizedOn();
                            printer.setFontSize(1);
                            printer.print(content);
                            printer.setEmphasizedOff();
                            printer.printLineFeed();
                            // Restores left alignment so entries after the title are not centred.
                            printer.setAlignLeft();
                        }else {
                            if (dataBean.isFontBlod()) {
                                printer.setEmphasizedOn();
                                printer.setFontSize(0);
                                printer.print(content);
                                printer.setEmphasizedOff();
                            } else {
                                printer.setFontSize(0);
                                printer.print(content);
                            }
                            /***内容已自带"\n"时不再换行*****/
                            if (!content.contains("\n")) {
                                printer.printLineFeed();
                            }
                        }
                    } else if (dataBean.getDataType().equals("array")) {
                        /***多列同行：每个元素的cell为一列****/
                        Type type = new TypeToken<ArrayList<PrintTextBean>>() {}.getType();
                        // If the data is null, Gson returns null and the size() call below throws,
                        // which aborts every copy.
                        ArrayList<PrintTextBean> printTextBeans = GsonCreater.getGson().fromJson(dataBean.getData(), type);
                        String[] dataTexts = new String[printTextBeans.size()];
                        for (int k = 0; k < printTextBeans.size(); k++) {
                            dataTexts[k] = printTextBeans.get(k).getCell();
                        }
                        printer.setFontSize(0);
                        // Cells are passed in JSON order, one column each.
                        printer.printInOneLine(dataTexts);
                    }
                }
                printer.feedPaperCut();
                // The same writer instance is used again for the next copy after its data is
                // taken.
                datas.add(printer.getDataAndClose());
            }
            return datas;
        } catch (Exception e) {
            // Copies built before the failure are dropped; callers get an empty list, never a
            // partial job.
            Log.d("PrintOrderDataMaker", String.valueOf(e));
            return new ArrayList<byte[]>();
        }
    }

    @Override
    public List<byte[]> getPrintImage(int i, Bitmap bitmap) {
        PrintPic printPic = PrintPic.getInstance();
        // init reads the bitmap before it is recycled, so this order matters; the caller must not
        // use the bitmap after this call.
        printPic.init(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] bytes = printPic.printDraw();
        List<byte[]> list = new ArrayList<byte[]>();
        // The raster bytes are wrapped between the reset and print commands, in that order.
        list.add(GPrinterCommand.reset);
        list.add(bytes);
        list.add(GPrinterCommand.print);
        return list;
    }

    public List<byte[]> getCPCLPrintData(int pageWidth, int index,String printName) {
        //打印机命令集
        PrinterCPCLHelper printer = null;
        List<byte[]> datas = new ArrayList<byte[]>();
        try {
            // 名称含XXEZJ的打印机使用斑马CPCL指令
            if(printName.contains("XXEZJ")){
                printer=new PrinterZebraCPCLHelper(pageWidth);
            }else {
                printer = new PrinterCPCLHelper(pageWidth);
            }
            for (int i = 0; i < index; i++) {
                for (int j = 0; j < printDataList.size(); j++) {
                    PrinterDataBean dataBean = printDataList.get(j);
                    if (dataBean.getDataType().equals("byte")) {
                        /****图片类型****/
                        Bitmap originBit = BitmapUtils.stringToBitmap(dataBean.getData());
                        Bitmap pic = PrintPic.compressPic(BitmapUtils.transform(originBit, 300));
                        printer.printImage("0","0",pic,0);
                        printer.lineSpace("8");
                    } else if (dataBean.getDataType().equals("string")) {
                        /****普通字符串类型****/
                        String content = dataBean.getData();
                        //加粗字体：前两行的标题
                        if (dataBean.getFontSize().equals("31") && dataBean.isFontBlod()&& j <= 1) {
                            // Titles get the arguments 12 and true and no following lineSpace,
                            // unlike ordinary text, which gets 0, false and an 8-unit gap.
                            printer.printSingleText(24,0,0,content,12,true);
                        }else {
                            printer.printSingleText(24,0,0,content,0,false);
                            printer.lineSpace("8");
                        }
                    } else if (dataBean.getDataType().equals("array")) {
                        /***多列同行****/
                        Type type = new TypeToken<ArrayList<PrintTextBean>>() {
                        }.getType();
                        ArrayList<PrintTextBean> printTextBeans =
                                GsonCreater.getGson().fromJson(dataBean.getData(), type);
                        String[] dataTexts = new String[printTextBeans.size()];
                        for (int k = 0; k < printTextBeans.size(); k++) {
                            dataTexts[k] = printTextBeans.get(k).getCell();
                        }
                        printer.printArrayText(dataTexts);
                        printer.lineSpace("8");
                    }
                }
                // Each copy ends with a 36-unit paper space before its bytes are collected.
                printer.paperSpace("36");
                datas.add(printer.getDataAndClose());
            }
            return datas;
        } catch (Exception e) {
            Log.d("PrintOrderDataMaker", String.valueOf(e));
            return new ArrayList<byte[]>();
        }
    }
}
