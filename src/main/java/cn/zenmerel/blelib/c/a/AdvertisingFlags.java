/*
 * Reads five booleans from bits 0 to 4 of the advertising Flags byte; bits 5 to 7 are ignored.
 */
package cn.zenmerel.blelib.c.a;

/**
 * The advertising "Flags" AD entry (type 0x01): discoverable mode and BR/EDR support bits.
 */
public class AdvertisingFlags {
    public final boolean limitedDiscoverable;
    public final boolean generalDiscoverable;
    public final boolean brEdrNotSupported;
    public final boolean leBrEdrController;
    public final boolean leBrEdrHost;

    private AdvertisingFlags(int b) {
        limitedDiscoverable = (b & 0x01) != 0;
        generalDiscoverable = (b & 0x02) != 0;
        brEdrNotSupported = (b & 0x04) != 0;
        leBrEdrController = (b & 0x08) != 0;
        leBrEdrHost = (b & 0x10) != 0;
    }

    public static AdvertisingFlags fromByte(byte b) {
        // Widens the signed byte to 0 to 255; e.g. 0xFA sets general discoverable and both
        // LE/BR-EDR flags.
        return new AdvertisingFlags(b & 0xFF);
    }
}
