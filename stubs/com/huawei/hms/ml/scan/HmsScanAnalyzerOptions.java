// Stand-in for the HMS scan kit's HmsScanAnalyzerOptions (+Creator): keeps the scan types.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int scanTypes;

    HmsScanAnalyzerOptions(int scanTypes) { this.scanTypes = scanTypes; }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) scanTypes |= t;
            return this;
        }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(scanTypes); }
    }
}
