/*
 * Enumerates the supported chip models plus an UNKNOWN fallback, each carrying a byte array and a
 * display label that toString returns instead of the constant name.
 */
package cn.zenmerel.blelib.b;

import androidx.annotation.NonNull;

/**
 * 芯片类型
 */
public enum ChipType {
    CH9140(new byte[]{}, ""),
    CH9141(new byte[]{}, ""),
    CH9143(new byte[]{}, ""),
    UNKNOWN(new byte[]{}, "UNKNOWN");

    private byte[] bytes;

    /**
     * Looks up by constant name rather than label, so an unmatched name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static ChipType fromName(String name) {
        return ChipType.valueOf(ChipType.class, name);
    }

    public byte[] getBytes() {
        return bytes;
    }

    private String label;

    ChipType(byte[] bytes, String label) {
        this.bytes = bytes;
        this.label = label;
    }

    @NonNull
    @Override
    public String toString() {
        return label;
    }
}
