package cn.zenmerel.blelib;

import android.content.Context;

/**
 * Entry point of the BLE library: holds the application context.
 */
public class WCHBluetoothManager {
    private static final WCHBluetoothManager INSTANCE = new WCHBluetoothManager();
    private Context context;

    public static WCHBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
