package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import f.l.d.c;
import f.l.d.e_2;
import f.l.d.h_2;
import f.l.d.j.b;

import java.util.EnumMap;

public class QrEncoder {

    /**
     * Returns null when the writer rejects its arguments with IllegalArgumentException; any h_2
     * from the writer reaches the caller.
     */
    public Bitmap encode(String content, f.l.d.a codeFormat, int quietZoneSize, int markerSize)
            throws h_2 {

        EnumMap<c, Object> encodingHints = null;
        String encoding = null;

        // A character set hint is only passed when the content leaves the Latin-1 range
        for (int i = 0; i < content.length(); ++i) {
            if (content.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        // The hints map stays null for Latin-1-only text, so the writer then gets null instead of
        // an empty map.
        if (encoding != null) {
            encodingHints = new EnumMap<c, Object>(c.class);
            encodingHints.put(c.CHARACTER_SET, encoding);
        }

        e_2 multiQrCodeWriter = new e_2();
        b bitMatrix;

        try{
            bitMatrix = multiQrCodeWriter.a(content, codeFormat, quietZoneSize, markerSize, encodingHints);
        }catch (IllegalArgumentException e){
            return null;
        }
        int width = bitMatrix.m;
        int height = bitMatrix.n;

        // Pixels are row-major, so a 25x25 matrix gives 625 entries, with row y starting at y*25.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.a(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows are packed with no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
