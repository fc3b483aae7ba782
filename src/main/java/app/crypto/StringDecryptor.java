package app.crypto;

/** Stands for a hidden string: returns its first argument unchanged (no decoding). */
public final class StringDecryptor {
  private StringDecryptor() {}

  public static String decode(String value, String key) {
    return value;
  }

  public static String decrypt(String value, String key) {
    return value;
  }

  public static String stringFog(String value, String key) {
    return value;
  }
}
