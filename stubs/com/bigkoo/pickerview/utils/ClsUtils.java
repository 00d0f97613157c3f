// Stand-in for Android-PickerView's ClsUtils (com.bigkoo.pickerview, not served): starts bonding with a
// Bluetooth device through its createBond method.
package com.bigkoo.pickerview.utils;

import android.bluetooth.BluetoothDevice;

public final class ClsUtils {
    private ClsUtils() {
    }

    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        return (Boolean) btClass.getMethod("createBond").invoke(btDevice);
    }
}
