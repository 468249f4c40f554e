/*
 * Turns text into a black-and-white ARGB_8888 Bitmap with ZXing's MultiFormatWriter, for whatever
 * BarcodeFormat is passed, one pixel per matrix position.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public class QrEncoder {

    /**
     * Returns null when the writer rejects its arguments with IllegalArgumentException; any
     * WriterException from the writer reaches the caller.
     */
    public Bitmap encode(String content, BarcodeFormat codeFormat, int imageWidth, int imageHeight)
            throws WriterException {

        EnumMap<EncodeHintType, Object> encodingHints = null;
        String encoding = null;

        // A character set hint is only passed when the content leaves the Latin-1 range
        for (int i = 0; i < content.length(); ++i) {
            // For example, "café" stays within 0xFF and gets no hint, while text containing Ω
            // (0x3A9) gets the UTF-8 hint.
            if (content.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        if (encoding != null) {
            // Without such characters the hints stay null, and the writer uses its default
            // character set.
            encodingHints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            encodingHints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter multiQrCodeWriter = new MultiFormatWriter();
        BitMatrix bitMatrix;

        try{
            bitMatrix = multiQrCodeWriter.encode(content, codeFormat, imageWidth, imageHeight, encodingHints);
        }catch (IllegalArgumentException e){
            return null;
        }
        // The bitmap size comes from the matrix rather than from the requested width and height.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout: with a width of 200, pixel (5, 2) sits at index 2*200+5 = 405.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
