// Stand-in for FastBle (com.clj.fastble): BLE scan, connect, MTU, read, write and notify over
// android.bluetooth, with connected-device bookkeeping. Every callback runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig rule = new BleScanRuleConfig();
    private long connectOverTime = 10000;
    private Scan scan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public void setConnectOverTime(long time) {
        connectOverTime = time;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(BleScanCallback callback) {
        startScan(false, callback::onScanStarted, callback::onScanning, (all, match) -> callback.onScanFinished(all));
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        startScan(true, callback::onScanStarted, callback::onScanning, (all, match) -> {
            callback.onScanFinished(match);
            if (match != null) connect(match, callback);
        });
    }

    public void cancelScan() {
        if (scan != null) scan.stop(null);
    }

    private interface Finish {
        void run(List<BleDevice> all, BleDevice match);
    }

    private void startScan(boolean stopAtMatch, Consumer<Boolean> started, Consumer<BleDevice> scanning, Finish finish) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scan != null || scanner == null) {
            main.post(() -> started.accept(false));
            return;
        }
        // Only the rule's MAC and time-out are applied here, while FastBle also filters by the
        // device names and service UUIDs set in the rule.
        scan = new Scan(scanner, rule.getDeviceMac(), stopAtMatch, scanning, finish);
        main.post(() -> started.accept(true));
        scanner.startScan(scan);
        if (rule.getScanTimeOut() > 0) main.postDelayed(scan, rule.getScanTimeOut());
    }

    private final class Scan extends ScanCallback implements Runnable {
        final BluetoothLeScanner scanner;
        final String mac;
        final boolean stopAtMatch;
        final Consumer<BleDevice> scanning;
        final Finish finish;
        final List<BleDevice> found = new ArrayList<>();

        Scan(BluetoothLeScanner scanner, String mac, boolean stopAtMatch, Consumer<BleDevice> scanning, Finish finish) {
            this.scanner = scanner;
            this.mac = mac;
            this.stopAtMatch = stopAtMatch;
            this.scanning = scanning;
            this.finish = finish;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            main.post(() -> add(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            main.post(() -> stop(null));
        }

        @Override
        public void run() {
            stop(null);
        }

        void add(ScanResult result) {
            String address = result.getDevice().getAddress();
            if (scan != this || (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(address))) return;
            for (BleDevice d : found) if (d.getMac().equals(address)) return;
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            found.add(device);
            scanning.accept(device);
            if (stopAtMatch) stop(device);
        }

        void stop(BleDevice match) {
            if (scan != this) return;
            scan = null;
            main.removeCallbacks(this);
            scanner.stopScan(this);
            finish.run(new ArrayList<>(found), match);
        }
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(getBluetoothAdapter().getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        // No check that Bluetooth is on is made here, while FastBle reports that through
        // onConnectFail and returns null.
        Link link = new Link(device, callback);
        callback.onStartConnect();
        link.gatt = device.getDevice().connectGatt(context, false, link, android.bluetooth.BluetoothDevice.TRANSPORT_LE);
        main.postDelayed(link.timeout, connectOverTime);
        return link.gatt;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    public boolean isConnected(String mac) {
        return link(mac) != null;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link link : links.values()) list.add(link.device);
        return list;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link link = link(device);
        return link == null ? null : link.gatt;
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        Link link = link(device);
        return link == null ? null : link.gatt.getServices();
    }

    public void disconnect(BleDevice device) {
        Link link = link(device);
        if (link == null) return;
        link.active = true;
        link.gatt.disconnect();
        link.closed(0);
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) disconnect(link.device);
    }

    /**
     * No range check on mtu is made here, while FastBle fails requests above 512 or below 23
     * through onSetMTUFailure.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link link = link(device);
        if (link == null) {
            main.post(() -> callback.onSetMTUFailure(other("this device is not connected")));
            return;
        }
        link.mtu = callback;
        if (!link.gatt.requestMtu(mtu)) {
            link.mtu = null;
            main.post(() -> callback.onSetMTUFailure(other("gatt requestMtu fail")));
        }
    }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        Link link = link(device);
        BluetoothGattCharacteristic ch = find(link, service, characteristic, BluetoothGattCharacteristic.PROPERTY_READ);
        if (ch == null) {
            main.post(() -> callback.onReadFailure(other("this characteristic not support read!")));
            return;
        }
        // No operate time-out is armed here, so an unanswered read waits for good, while FastBle
        // fails reads, writes and notify setups after its operate time-out.
        link.reads.put(ch.getUuid(), callback);
        if (!link.gatt.readCharacteristic(ch)) {
            link.reads.remove(ch.getUuid());
            main.post(() -> callback.onReadFailure(other("gatt readCharacteristic fail")));
        }
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        write(device, service, characteristic, data, true, callback);
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, boolean split, BleWriteCallback callback) {
        Link link = link(device);
        BluetoothGattCharacteristic ch = find(link, service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (ch == null || data == null) {
            main.post(() -> callback.onWriteFailure(other("this characteristic not support write!")));
            return;
        }
        int total = split ? Math.max(1, (data.length + PACKET - 1) / PACKET) : 1;
        boolean idle = link.writes.isEmpty();
        for (int i = 0; i < total; i++) {
            byte[] packet = split ? Arrays.copyOfRange(data, i * PACKET, Math.min(data.length, (i + 1) * PACKET)) : data;
            link.writes.add(new Packet(ch, packet, i + 1, total, callback));
        }
        if (idle) link.nextWrite();
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        Link link = link(device);
        BluetoothGattCharacteristic ch = find(link, service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        BluetoothGattDescriptor descriptor = ch == null ? null : ch.getDescriptor(CCC);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(ch, true)) {
            main.post(() -> callback.onNotifyFailure(other("this characteristic not support notify!")));
            return;
        }
        link.notifies.put(ch.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.notifies.remove(ch.getUuid());
            main.post(() -> callback.onNotifyFailure(other("gatt writeDescriptor fail")));
        }
    }

    private Link link(BleDevice device) {
        return device == null ? null : link(device.getMac());
    }

    private Link link(String mac) {
        return mac == null ? null : links.get(mac.toUpperCase(Locale.ROOT));
    }

    private static BluetoothGattCharacteristic find(Link link, String service, String characteristic, int properties) {
        BluetoothGattService s = link == null ? null : link.gatt.getService(UUID.fromString(service));
        BluetoothGattCharacteristic ch = s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        return ch != null && (ch.getProperties() & properties) != 0 ? ch : null;
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException gatt(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    private static final class Packet {
        final BluetoothGattCharacteristic ch;
        final byte[] data;
        final int current, total;
        final BleWriteCallback callback;

        Packet(BluetoothGattCharacteristic ch, byte[] data, int current, int total, BleWriteCallback callback) {
            this.ch = ch;
            this.data = data;
            this.current = current;
            this.total = total;
            this.callback = callback;
        }
    }

    /** One GATT link: connection steps until services are found, then the device's operations. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleReadCallback> reads = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final ArrayDeque<Packet> writes = new ArrayDeque<>();
        final Runnable timeout = () -> fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        BluetoothGatt gatt;
        BleMtuChangedCallback mtu;
        boolean connected, done, active;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        String key() {
            return device.getMac().toUpperCase(Locale.ROOT);
        }

        void fail(BleException exception) {
            if (done) return;
            done = true;
            main.removeCallbacks(timeout);
            gatt.disconnect();
            gatt.close();
            callback.onConnectFail(device, exception);
        }

        void closed(int status) {
            if (links.get(key()) != this) return;
            links.remove(key());
            gatt.close();
            callback.onDisConnected(active, device, gatt, status);
        }

        void nextWrite() {
            while (!writes.isEmpty()) {
                Packet p = writes.peek();
                p.ch.setValue(p.data);
                if (gatt.writeCharacteristic(p.ch)) return;
                writes.poll();
                writes.removeIf(q -> q.callback == p.callback);
                p.callback.onWriteFailure(other("gatt writeCharacteristic fail"));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS && !connected) {
                    if (!gatt.discoverServices()) fail(gatt(status));
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    if (connected) closed(status);
                    else fail(gatt(status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (done) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(gatt(status));
                    return;
                }
                done = true;
                connected = true;
                main.removeCallbacks(timeout);
                links.put(key(), this);
                callback.onConnectSuccess(device, gatt, status);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int value, int status) {
            main.post(() -> {
                BleMtuChangedCallback c = mtu;
                mtu = null;
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onMtuChanged(value);
                else c.onSetMTUFailure(gatt(status));
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            onCharacteristicRead(g, ch, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            byte[] data = value == null ? null : value.clone();
            main.post(() -> {
                BleReadCallback c = reads.remove(ch.getUuid());
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onReadSuccess(data);
                else c.onReadFailure(gatt(status));
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            main.post(() -> {
                Packet p = writes.poll();
                if (p == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    p.callback.onWriteSuccess(p.current, p.total, p.data);
                } else {
                    writes.removeIf(q -> q.callback == p.callback);
                    p.callback.onWriteFailure(gatt(status));
                }
                nextWrite();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> {
                UUID uuid = descriptor.getCharacteristic().getUuid();
                BleNotifyCallback c = notifies.get(uuid);
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    c.onNotifySuccess();
                } else {
                    notifies.remove(uuid);
                    c.onNotifyFailure(gatt(status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            onCharacteristicChanged(g, ch, ch.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            byte[] data = value.clone();
            main.post(() -> {
                BleNotifyCallback c = notifies.get(ch.getUuid());
                if (c != null) c.onCharacteristicChanged(data);
            });
        }
    }
}
