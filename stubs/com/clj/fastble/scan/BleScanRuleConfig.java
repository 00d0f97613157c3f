// Stand-in for FastBle (com.clj.fastble): the scan rule (timeout, target MAC) used by BleManager.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private long scanTimeOut = 10000;
    private String deviceMac;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Unlike FastBle's Builder, this one lacks the UUID, name and auto-connect rules.
     */
    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
