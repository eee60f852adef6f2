package com.zalderio.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes into bitmaps with ZXing core. Returns null when the content cannot be encoded.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {}

    public static Bitmap createQrCode(String content, int width, int height, Map<EncodeHintType, ?> hints) {
        return encode(content, width, height, hints);
    }

    public static Bitmap encode(String content, int width, int height, Map<EncodeHintType, ?> hints) {
        return encode(content, width, height, hints, Color.BLACK, Color.WHITE, null);
    }

    /**
     * @param margin quiet zone in modules; null keeps the hints' (or ZXing's) margin
     */
    public static Bitmap encode(String content, int width, int height, Map<EncodeHintType, ?> hints,
                                int foreground, int background, Integer margin) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> all = new EnumMap<>(EncodeHintType.class);
        all.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (hints != null) {
            all.putAll(hints);
        }
        if (margin != null) {
            all.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, all);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
