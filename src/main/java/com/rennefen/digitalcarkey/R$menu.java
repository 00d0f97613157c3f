/*
 * Holds static int resource IDs for two menus, both with type byte 0x0e and entries 0 and 1.
 */
package com.rennefen.digitalcarkey;

public final class R$menu {
    public static int menu_add = 0x7f0e0000;
    public static int menu_driver_record = 0x7f0e0001;
}
