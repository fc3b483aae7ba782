package com.kl.core.strings;

/** Stands for a hidden string: returns its first argument unchanged (no decoding). */
public final class StringDecoder {
  private StringDecoder() {}

  public static String decode(String value, String key) {
    return value;
  }
}
