/*
 * Holds static int IDs for three XML resources, with type byte 0x15 and entries 0 to 2.
 */
package com.rennefen.digitalcarkey;

public final class R$xml {
    public static int file_paths = 0x7f150000;
    public static int file_scene = 0x7f150001;
    public static int mis_file_paths = 0x7f150002;
}
