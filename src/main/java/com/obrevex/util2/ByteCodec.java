/*
 * Delegates both directions to this package's Base64, so output has no line breaks.
 */
package com.obrevex.util2;

/**
 * RsaUtils 的密钥与密文文本编解码（Base64，无换行）。
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encodeToByte(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data);
    }
}
