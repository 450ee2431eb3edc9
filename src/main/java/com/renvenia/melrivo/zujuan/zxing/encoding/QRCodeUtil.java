package com.renvenia.melrivo.zujuan.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成：把一段文字（名片链接）编码成黑白二维码图片。
 */
public final class QRCodeUtil {

    /** 默认边长（像素） */
    public static final int DEFAULT_SIZE = 400;

    private QRCodeUtil() {
    }

    /**
     * 按默认大小生成二维码；内容为空或编码失败时返回null。
     */
    public static Bitmap createQRCode(String content) {
        return createQRCode(content, DEFAULT_SIZE);
    }

    public static Bitmap createQRCode(String content, int size) {
        // Empty content or a non-positive size returns null without calling the encoder, so
        // callers get null here as well as when encoding fails.
        if (StringUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 keeps non-ASCII text such as Chinese readable. A margin of 1 keeps a one-module
        // quiet zone instead of the library's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix can come back larger than size when the code needs more modules than fit.
            // The bitmap therefore follows the matrix's width and height, not size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so (x, y) sits at y * width + x. Set modules
                    // become opaque black and all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            LogUtil.debug("QRCodeUtil", "encode failed: " + e.getMessage());
            return null;
        }
    }
}
