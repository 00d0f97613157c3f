/*
 * Drives a Bluetooth LE link to the one device given by setTarget and authenticates it with a
 * challenge-response before reporting it connected. connectTargetBle scans for the stored MAC
 * through scanCallback. onConnectSuccess stores device, requests an MTU of 100 and, 500 ms later,
 * runs readRandomAndAuth, which reads six random bytes, derives a reply from them and the
 * 12-hex-digit passkey with CarLib51, and writes it. 500 ms after that write, enableNotify
 * subscribes, and only its success reports connected true. Every failure path runs
 * disconnectWithError, which clears device; subclasses supply setScanning to show the scan state.
 */
package com.rennefen.digitalcarkey.app.util;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.remotecar.lib.CarLib51;

public abstract class BaseBtClient {

    /**
     * Receives log lines, incoming hex data and connection changes; every call site checks
     * listener for null, so leaving it unset silences them.
     */
    public interface BleListener {
        public void onLog(String text);

        public void onData(String data);

        public void onConnectState(boolean connected);
    }

    /**
     * Main-looper handler used for the 500 ms delays between connecting, authenticating and
     * enabling notifications, and for scan-start retries.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both are set together by setTarget; mac picks the device to scan for, and passkey must be 12
     * hex digits (6 bytes) for readRandomAndAuth to go on.
     */
    public String mac = "", passkey = "";
    public BleListener listener;

    /**
     * Non-null from onConnectSuccess until a disconnect, a connect failure or disconnectWithError
     * clears it; every read, write and notify targets it.
     */
    public BleDevice device;

    public BaseBtClient() {
    }

    public abstract void setScanning(boolean scanning);

    /**
     * Tears down in a fixed order: device is still set when BleManager.disconnect needs it and is
     * cleared only after the listener hears false. Any exception is printed and swallowed, so
     * error paths cannot throw.
     */
    public void disconnectWithError(String err) {
        try {
            logMessage(err);
            setScanning(false);
            if (device != null) {
                BleManager.getInstance().disconnect(device);
            }
            if (listener != null) {
                listener.onConnectState(false);
            }
            device = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same answer as isConnected2.
     */
    public boolean checkConnected(boolean showToast) {
        if (!isConnected2()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty mac or disabled Bluetooth reports false at once without scanning. Otherwise a scan
     * rule limited to mac with a 5000 ms timeout is installed, and scanAndConnect hands every
     * outcome to scanCallback.
     */
    public void connectTargetBle(){
        LogUtils.e("connectTargetBle.......");
        if (StringUtils.isEmpty(mac)) {
            if (listener != null) listener.onConnectState(false);
            return;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            if (listener != null) listener.onConnectState(false);
            return;
        }
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)
                .setDeviceMac(mac)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scanAndConnect(scanCallback);
        LogUtils.e("connectTargetBle.......1");

    }

    public void setTarget(String candidateMac, String targetKey) {
        this.mac = candidateMac;
        this.passkey = targetKey;
    }

    /**
     * True only when device has been set and BleManager still reports it connected, so a stored
     * device after a drop still reads false.
     */
    public boolean isConnected2() {
        return device != null && BleManager.getInstance().isConnected(device);
    }

    /**
     * Shared by the scan-and-connect call and the direct-connect fallback, so results from either
     * path land in the same methods.
     */
    public final BleScanAndConnectCallback scanCallback = new BleScanAndConnectCallback() {
        @Override
        public void onScanFinished(BleDevice scanResult) {
            // When the 5000 ms scan finds no device, a direct connect by MAC is tried with this
            // same callback instead of giving up.
            if (scanResult == null) {
                setScanning(false);
                BleManager.getInstance().connect(mac, scanCallback);

                logMessage("扫描完成 未找到设备");
            } else
                logMessage("扫描完成:" + scanResult.getName());
        }

        @Override
        public void onStartConnect() {
            // A connection in progress is reported as not connected; true is sent only once
            // notifications are enabled.
            if (listener != null) listener.onConnectState(false);
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            setScanning(false);
            if (listener != null) listener.onConnectState(false);
            device = null;

        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogUtils.e("onConnectSuccess:");
            // The MTU result is only logged; authentication goes ahead whether or not the change
            // succeeds.
            BleManager.getInstance().setMtu(bleDevice, 100, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    logMessage("onSetMTUFailure" + exception.getCode());
                }

                @Override
                public void onMtuChanged(int mtu) {
                    logMessage("onMtuChanged" + mtu);
                }
            });

            // Stored before the delayed task runs, since readRandomAndAuth checks isConnected2,
            // which needs device set.
            device = bleDevice;
            if (handler != null) {
                handler.postDelayed(() -> readRandomAndAuth(), 500);
            }
        }

        @Override
        public void onScanning(BleDevice result) {
            LogUtils.e("onScanning:");
            // Only advertisers with a name are logged.
            if (!StringUtils.isEmpty(result.getName()))
                logMessage("扫描到:" + result.getName());
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            setScanning(false);
            // The parameter named device shadows the field, so the outer instance is named to
            // clear it.
            BaseBtClient.this.device = null;
            if (listener != null) listener.onConnectState(false);
        }

        @Override
        public void onScanStarted(boolean success) {
            LogUtils.e("onScanStarted:" + success);
            if (success) {
                scanStartRetries = 0;
                setScanning(true);
            } else if (scanStartRetries++ < 12) {
                // A failed scan start (another scan still running, for up to its 5000 ms) retries
                // every 500 ms, 12 times at most. Removing first keeps at most one retry pending.
                handler.removeCallbacks(connectRunnable);
                handler.postDelayed(connectRunnable, 500);
            } else {
                scanStartRetries = 0;
                setScanning(false);
                if (listener != null) listener.onConnectState(false);
            }
            logMessage("开启扫描:" + success);
        }


    };
    /**
     * Retry target for a failed scan start; connectTargetBle rechecks mac and Bluetooth and
     * reinstalls the scan rule each time.
     */
    public final Runnable connectRunnable = () -> connectTargetBle();
    /**
     * Counts consecutive failed scan starts; it is reset to 0 on a successful start and when
     * retrying is given up, so a later attempt gets the full number of retries.
     */
    private int scanStartRetries = 0;




    /**
     * Subscribes to the third characteristic of the same service. Success is the only place the
     * listener is told connected true, and failure disconnects.
     */
    public final void enableNotify() {
        BleManager.getInstance().notify(device,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        logMessage("onNotifySuccess...");
                        setScanning(false);
                        if (listener != null) listener.onConnectState(true);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        disconnectWithError("onNotifyFailure");

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        try {
                            // Each notification arrives as bytes and is passed on as hex, two
                            // digits per byte; for example bytes 0x0A 0xFF become 0AFF.
                            String value = ConvertUtils.bytes2HexString(data);
                            logMessage("rcv->" + value);
                            if (listener != null)
                                listener.onData(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Every message goes to LogUtils with a prefix and, if a listener is set, to its onLog.
     */
    public void logMessage(String text) {
        LogUtils.e("BaseBT: " + text);
        if (listener != null) {
            listener.onLog(text);

        }
    }

    /**
     * Goes on only when connected and the passkey is exactly 12 characters, which hexString2Bytes
     * turns into 6 key bytes; either failure disconnects. The challenge is read from the fourth
     * characteristic.
     */
    public final void readRandomAndAuth() {
        var key = passkey;

        if (isConnected2()) {
            if (key.length() == 12) {
                BleManager.getInstance().read(
                        device,
                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                        "6e400004-b5a3-f393-e0a9-e50e24dcca9e",
                        new BleReadCallback() {

                            @Override
                            public void onReadSuccess(byte[] data) {
                                try {
                                    var r = ConvertUtils.bytes2HexString(data);
                                    logMessage("BLE-random:" + r);
                                    // Only a 6-byte challenge yields a reply; other lengths send
                                    // nothing.
                                    if (data.length == 6) {

                                        CarLib51 car51 = new CarLib51();
                                        byte[] result = car51.getAuthCode(data, ConvertUtils.hexString2Bytes(key));

                                        // The result's hex sits between a fixed 3-byte prefix and
                                        // a 3-byte suffix, so an n-byte result writes n + 6 bytes.
                                        var rsr = "241008" + ConvertUtils.bytes2HexString(result) + "000024";
                                        logMessage("BLE-randomRSR:" + rsr);
                                        sendAuthResponse(rsr);
                                        logMessage("发送验证:...");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onReadFailure(BleException exception) {
                                logMessage("随机数读取 onReadFailure:" + exception.getCode() + " desc:" + exception.getDescription());
                                disconnectWithError("onReadFailure random data");
                            }
                        });
            } else {
                logMessage("秘钥错误");
                disconnectWithError("秘钥错误");
            }
        } else {
            logMessage("蓝牙未连接");
            disconnectWithError("readCryptValue 蓝牙未连接");
        }

    }

    /**
     * Converts a hex string to bytes and writes it to the second characteristic only when
     * connected; nothing is written otherwise, and a failed write disconnects.
     */
    public void sendValue(String value) {
        if (checkConnected(true)) {
            try {
                byte[] data = ConvertUtils.hexString2Bytes(value);
                BleManager.getInstance().write(
                        device,
                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                        "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                        data,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                logMessage("send->" + ConvertUtils.bytes2HexString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                logMessage("sendVerifyValue fail");
                                disconnectWithError("sendVerifyValue fail");
                            }


                        });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("sendValue err:" + value);
            }
        }
    }

    /**
     * Writes without its own connection check; readRandomAndAuth calls it only after confirming
     * one. Success schedules enableNotify 500 ms later on the main handler, and failure
     * disconnects.
     */
    public final void sendAuthResponse(String v) {
        BleManager.getInstance().write(
                device,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                ConvertUtils.hexString2Bytes(v),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        //延迟开启通知
                        if (handler != null) {
                            handler.postDelayed(() -> enableNotify(), 500);
                        }

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        logMessage("sendVerifyValue fail");
                        disconnectWithError("sendVerifyValue fail");
                    }


                });
    }

    public void setListener(BleListener listener) {
        this.listener = listener;
    }
}
