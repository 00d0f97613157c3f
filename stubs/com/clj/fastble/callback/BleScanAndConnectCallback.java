// Stand-in for FastBle (com.clj.fastble): callbacks of BleManager.scanAndConnect (scan, then connect).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
