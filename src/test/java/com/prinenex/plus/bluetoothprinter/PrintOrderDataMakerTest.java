/*
 * Feeds page-style JSON entries, parsed by Gson into PrinterDataBean, to PrintOrderDataMaker and
 * checks the exact output. It covers ESC/POS receipt bytes at 58 and 80mm, the raster block with
 * its trailing feed and cut, and CPCL label text for two printer model strings. It also checks the
 * text width, wrapping and darkness rules of PrinterCPCLHelper. Helpers build the JSON entries and
 * the expected byte streams.
 */
package com.prinenex.plus.bluetoothprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.prinenex.plus.printe.printutil.PrinterCPCLHelper;
import com.prinenex.plus.util.GsonCreater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintOrderDataMakerTest {
    private static final Charset GBK = Charset.forName("GBK");

    // 30x10: the left half black, the right half transparent
    private static String picture() {
        // A new ARGB_8888 bitmap starts fully transparent, so only the left 15 columns are painted
        // and the PNG keeps the rest transparent.
        Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 15; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private static String entry(String type, String data, String fontSize, boolean bold) {
        // data goes through toJson so quotes and Chinese text become a valid JSON string; an array
        // entry therefore carries its cells as nested JSON text.
        return "{\"dataType\":\"" + type + "\",\"data\":" + GsonCreater.getGson().toJson(data)
                + ",\"fontSize\":\"" + fontSize + "\",\"fontBlod\":" + bold + "}";
    }

    private static PrintOrderDataMaker maker(String... entries) {
        ArrayList<PrinterDataBean> list = GsonCreater.getGson().fromJson("[" + String.join(",", entries) + "]",
                new TypeToken<ArrayList<PrinterDataBean>>() {}.getType());
        return new PrintOrderDataMaker(list);
    }

    /**
     * The qrcode entry has no bytes in receiptText, so the maker is expected to skip types it does
     * not handle.
     */
    private static final String[] RECEIPT = {
            entry("string", "小票", "31", true),
            entry("string", "Bold", "24", true),
            entry("string", "plain", "24", false),
            entry("qrcode", "ignored", "24", false),
            entry("array", "[{\"cell\":\"品名\"},{\"cell\":\"qty\"}]", "24", false),
            entry("byte", picture(), "24", false)};

    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            byte[] b = part instanceof String ? ((String) part).getBytes(GBK) : (byte[]) part;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private static byte[] receiptText(int columnWidth) {
        // Expected order: align left once, then the size-31 title centered, bold, double size and
        // back to left; then bold text, plain text, and finally the cells padded by GBK byte
        // length.
        return bytes(new byte[]{0x1B, 0x61, 0},
                new byte[]{0x1B, 0x61, 1, 0x1B, 0x45, 1, 0x1D, 0x21, 0x11}, "小票", new byte[]{0x1B, 0x45, 0, 0x0A, 0x1B, 0x61, 0},
                new byte[]{0x1B, 0x45, 1, 0x1D, 0x21, 0}, "Bold", new byte[]{0x1B, 0x45, 0, 0x0A},
                new byte[]{0x1D, 0x21, 0}, "plain", new byte[]{0x0A},
                new byte[]{0x1D, 0x21, 0}, "品名" + " ".repeat(columnWidth - 4) + "qty" + " ".repeat(columnWidth - 3), new byte[]{0x0A});
    }

    private static void assertReceipt(List<byte[]> copies, int columnWidth) {
        // The second argument is expected to give that many identical copies.
        assertEquals(2, copies.size());
        assertArrayEquals(copies.get(0), copies.get(1));
        byte[] copy = copies.get(0);
        byte[] text = receiptText(columnWidth);
        assertArrayEquals(text, Arrays.copyOf(copy, text.length));
        // the picture scaled to 300 dots: 38 bytes a row, 100 rows; black dots, then the transparent half white
        byte[] raster = Arrays.copyOfRange(copy, text.length, text.length + 8 + 38 * 100);
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 38, 0, 100, 0}, Arrays.copyOf(raster, 8));
        // A 30-wide picture becomes 300 dots, and the first 8 dots lie in the black half, so the
        // first byte is all ones.
        assertEquals((byte) 0xFF, raster[8]);
        // Byte 37 covers dots 296 to 303, inside the transparent half, which must come out white.
        assertEquals(0, raster[8 + 37]);
        // After the picture, each copy ends with the default line gap, a feed and a cut.
        assertArrayEquals(new byte[]{0x1B, 0x32, 0x1B, 0x64, 4, 0x1D, 0x56, 1},
                Arrays.copyOfRange(copy, text.length + raster.length, copy.length));
    }

    @Test
    public void receiptAt58And80mm() {
        PrintOrderDataMaker maker = maker(RECEIPT);
        // 58mm gives 32 half-width characters, 16 per cell; 80mm gives 48, 24 per cell.
        assertReceipt(maker.getPrintData(58, 2), 16);
        assertReceipt(maker.getPrintData(80, 2), 24);
    }

    @Test
    public void badPictureGivesNoCopies() {
        // An undecodable picture yields no copies at all, even after a valid text entry.
        assertTrue(maker(entry("string", "x", "24", false), entry("byte", "data:image/png;base64,A", "24", false)).getPrintData(58, 1).isEmpty());
    }

    @Test
    public void pictureIsResetRasterPrint() {
        Bitmap bitmap = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(8, 0, Color.BLACK);

        // Called on a maker with no entries; the bitmap is expected to be recycled afterwards.
        List<byte[]> data = maker().getPrintImage(0, bitmap);

        assertEquals(3, data.size());
        assertArrayEquals(new byte[]{0x1B, 0x40}, data.get(0));
        // 9 dots need 2 bytes, and dot 0 and dot 8 each set the high bit of their byte.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, (byte) 0x80, (byte) 0x80}, data.get(1));
        assertArrayEquals(new byte[]{0x0A}, data.get(2));
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void labelForGenericAndZebraPrinters() {
        PrintOrderDataMaker maker = maker(RECEIPT);

        List<byte[]> generic = maker.getCPCLPrintData(576, 2, "GP-M322");
        assertEquals(2, generic.size());
        assertArrayEquals(generic.get(0), generic.get(1));
        String label = new String(generic.get(0), GBK);
        // In the title block, one 24-dot line at double height gives 48, and the cells sit at x 0
        // and (576-64)/2 = 256.
        assertTrue(label.startsWith("! 0 200 200 48 1\r\nPAGE-WIDTH 576\r\nSETBOLD 0\r\nSETMAG 2 2\r\nCENTER\r\nTEXT 24 0 0 0 小票\r\n"));
        assertTrue(label.contains("TEXT 24 0 0 0 品名\r\nTEXT 24 0 256 0 qty\r\nPRINT\r\n"));
        // EG 38 100 is the picture scaled to 300 dots, 38 bytes by 100 rows, black half first.
        assertTrue(label.contains("EG 38 100 0 0 FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));
        // Each copy ends with a blank 36-dot block.
        assertTrue(label.endsWith("! 0 200 200 36 1\r\nPRINT\r\n"));

        String zebra = new String(maker.getCPCLPrintData(576, 1, "XXEZJ-80").get(0), GBK);
        // The other model string expects its own country, encoding and font lines, and CG in place
        // of EG.
        assertTrue(zebra.contains("SETMAG 2 2\r\nCOUNTRY CHINA \r\nENCODING GB18030 \r\nCENTER\r\nTEXT GBUNSG24.CPF 0 0 0 小票\r\n"));
        assertTrue(zebra.contains("CG 38 100 0 0 "));

        assertTrue(maker.getCPCLPrintData(576, 1, null).isEmpty());
    }

    @Test
    public void textWidthsAndSplitting() {
        PrinterCPCLHelper helper = new PrinterCPCLHelper(576);
        assertEquals(48, helper.getStringPixWidth("ab中"));
        assertEquals(Arrays.asList("ab中", "文字"), helper.getTextArray("ab中文字", 48));
        // Width 12 is narrower than one Chinese character, yet each character still gets its own
        // line.
        assertEquals(Arrays.asList("中", "文"), helper.getTextArray("中文", 12));
    }

    @Test
    public void dotsDarkerThanTheThresholdPrint() {
        Bitmap bitmap = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.rgb(127, 127, 127));
        bitmap.setPixel(1, 0, Color.rgb(128, 128, 128));
        bitmap.setPixel(8, 0, Color.BLACK);
        // At threshold 0, grey 127 prints and 128 does not. At -28 the cut falls to 100, so 127
        // stops printing while black at dot 8 stays.
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0x80}, PrinterCPCLHelper.bitmapToBytes(bitmap, (byte) 0));
        assertArrayEquals(new byte[]{0, (byte) 0x80}, PrinterCPCLHelper.bitmapToBytes(bitmap, (byte) -28));
    }
}
