package cn.zenmerel.blelib.c.a.d;

/**
 * One AD structure of an advertising packet: its length byte, AD type and data (Base64).
 */
public class AdvertisingEntry {
    public final int length;
    public final byte type;
    public final String data;

    public AdvertisingEntry(int length, byte type, String data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

}
