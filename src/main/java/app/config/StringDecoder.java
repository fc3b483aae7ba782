package app.config;

/** Stands for a hidden string: returns its first argument unchanged (no decoding). */
public final class StringDecoder {
  private StringDecoder() {}

  public static String decrypt(String value, String key) {
    return value;
  }

  public static String decode(String value, String key) {
    return value;
  }
}
