/*
 * Wraps Android's Base64 with NO_WRAP, so encoded output carries no line breaks.
 */
package com.obrevex.util2;

/**
 * AesCipher 的 Base64 文本编解码（无换行）。
 */
public class Base64 {

    public static byte[] encodeToByte(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
