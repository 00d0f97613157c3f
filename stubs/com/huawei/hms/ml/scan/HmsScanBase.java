// Stand-in for the HMS scan kit's HmsScanBase (scan type constants).
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
