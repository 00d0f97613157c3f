/*
 * Parses trimmed text as a float; null or unparsable input yields -1, which a real -1 also
 * returns.
 */
package com.rennefen.digitalcarkey.app.util;

public abstract class FloatParser {
    /**
     * 去除首尾空格再转换值，失败返回 -1
     */
    static public float parseTrimmedFloat(String text) {
        float na;
        try {
            na = Float.parseFloat(text.trim());
        } catch (Exception e) {
            e.printStackTrace();
            na = -1;
        }
        return na;
    }
}
