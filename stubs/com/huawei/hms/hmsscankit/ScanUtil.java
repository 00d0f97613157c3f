// Stand-in for the HMS scan kit's ScanUtil: startScan opens the ScanActivity stand-in for a result; buildBitmap draws a
// real QR code with ZXing (com.google.zxing:core).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
        return 0;
    }

    /**
     * Ignores options (the real Scan Kit's colours and margin) and rejects every type but QR,
     * unlike the real kit, which encodes more formats.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, Object options) throws WriterException {
        if (type != HmsScanBase.QRCODE_SCAN_TYPE) throw new WriterException("unsupported barcode type " + type);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
