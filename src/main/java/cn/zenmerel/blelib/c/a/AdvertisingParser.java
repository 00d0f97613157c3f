/*
 * Walks a BLE advertising payload as length-type-data records and returns a map holding the flags
 * record, the manufacturer-specific record and a list of every record read, each record's data
 * Base64-encoded. Parsing stops at a zero length byte or a record running past the array end.
 */
package cn.zenmerel.blelib.c.a;

import android.util.Base64;

import cn.zenmerel.blelib.c.a.d.AdvertisingEntry;
import cn.zenmerel.blelib.c.a.d.ManufacturerData;
import cn.zenmerel.blelib.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisingParser {
    public static Map<String, Object> parse(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        List<AdvertisingEntry> advertisingEntryList = new ArrayList<>();
        map.put("Flag", "");
        // Stays null unless a 0xFF record has at least two data bytes; a later such record
        // replaces an earlier one.
        map.put("Manufacturer", null);
        byte data[];
        int m = 0;
        while (m < bytes.length) {
            int len = bytes[m] & 0xFF;
            if (len == 0) {
                break;
            }
            // A record spans len+1 bytes, so with 5 bytes and m=0, len=4 fits but len=5 breaks.
            if (m + len >= bytes.length) {
                LogUtil.d("AdvertisingParse entry length exceeds data");
                break;
            }
            byte type = bytes[m + 1];
            data = new byte[len - 1];
            System.arraycopy(bytes, m + 2, data, 0, len - 1);
            m += len + 1;


            if (type == 0x01 && len - 1 == 1) { //数据类型  8bit
                map.put("Flag", AdvertisingFlags.fromByte(data[0]));
            }

            if (type == (byte) 0xFF) { //Bluetooth SIG  16bit
                if (len - 1 < 2) {
                    LogUtil.d("AdvertisingParse Manufacturer invalid");
                } else {
                    // Company id is little-endian: data bytes 0x4C, 0x00 give 0x004C, which is 76.
                    int id = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
                    byte[] payload = new byte[len - 3];
                    System.arraycopy(data, 2, payload, 0, payload.length);
                    ManufacturerData manufacturerData = new ManufacturerData(id, Base64.encodeToString(payload, Base64.DEFAULT));
                    map.put("Manufacturer", manufacturerData);
                }
            }

            advertisingEntryList.add(new AdvertisingEntry(len, type, Base64.encodeToString(data, Base64.DEFAULT)));
        }
        // Added only after the loop, so every non-empty input yields a Detail list, possibly
        // empty.
        map.put("Detail", advertisingEntryList);

        return map;
    }
}
