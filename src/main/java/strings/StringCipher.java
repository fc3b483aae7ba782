package strings;

/** Stands for a hidden string: returns its first argument unchanged (no decoding). */
public final class StringCipher {
  private StringCipher() {}

  public static String decrypt(String value, String key) {
    return value;
  }
}
