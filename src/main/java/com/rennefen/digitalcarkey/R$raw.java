/*
 * Maps raw resource names to static int IDs with type byte 0x11, which code passes to the platform
 * to open the bundled files as streams. Like the other resource classes, these are mutable static
 * ints that must match the compiled resource table.
 */
package com.rennefen.digitalcarkey;

public final class R$raw {
    /**
     * The leading underscore makes names such as _1 and _106 legal Java identifiers. Their digits
     * are not the ID: entries follow the string sort of the names, so _1 is entry 0, _106 is entry
     * 1, _2 is entry 2 and _21 comes after _200.
     */
    public static int _1 = 0x7f110000;
    public static int _106 = 0x7f110001;
    public static int _2 = 0x7f110002;
    public static int _200 = 0x7f110003;
    public static int _21 = 0x7f110004;
    public static int _3 = 0x7f110005;
    public static int _300 = 0x7f110006;
    public static int _301 = 0x7f110007;
    public static int _302 = 0x7f110008;
    public static int _303 = 0x7f110009;
    public static int _304 = 0x7f11000a;
    public static int _305 = 0x7f11000b;
    public static int _306 = 0x7f11000c;
    public static int _307 = 0x7f11000d;
    public static int _4 = 0x7f11000e;
    public static int _64 = 0x7f11000f;
    public static int _65 = 0x7f110010;
    public static int _71 = 0x7f110011;
    public static int _72 = 0x7f110012;
    public static int _79 = 0x7f110013;
    public static int _80 = 0x7f110014;
    public static int _81 = 0x7f110015;
    public static int _82 = 0x7f110016;
    public static int _83 = 0x7f110017;
    public static int _84 = 0x7f110018;
    public static int _85 = 0x7f110019;
    public static int _86 = 0x7f11001a;
    public static int _87 = 0x7f11001b;
    public static int _88 = 0x7f11001c;
    public static int _89 = 0x7f11001d;
    public static int _90 = 0x7f11001e;
    public static int _91 = 0x7f11001f;
    public static int _92 = 0x7f110020;
    public static int _93 = 0x7f110021;
    public static int _94 = 0x7f110022;
    /**
     * Because '_' (0x5F) sorts before lowercase letters, every underscore name precedes lock,
     * which is entry 0x23 = 35.
     */
    public static int lock = 0x7f110023;
    public static int ring = 0x7f110025;
    public static int start = 0x7f110026;
    public static int start2 = 0x7f110027;
    public static int start_1 = 0x7f110028;
    public static int start_2 = 0x7f110029;
    public static int start_3 = 0x7f11002a;
    public static int start_4 = 0x7f11002b;
    public static int start_v16 = 0x7f11002c;
    public static int stop_v16 = 0x7f11002d;
    public static int unlock = 0x7f11002e;
    public static int yiy = 0x7f11002f;
}
