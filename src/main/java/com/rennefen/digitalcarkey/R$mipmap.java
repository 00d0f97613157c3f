/*
 * Holds static int resource IDs for launcher icons, with type byte 0x0f and entries 0 to 2.
 */
package com.rennefen.digitalcarkey;

public final class R$mipmap {
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_foreground = 0x7f0f0001;
    public static int ic_launcher_round = 0x7f0f0002;
}
