/*
 * Holds a fixed integer ID for a default style resource.
 */
package app.themes;

public final class ColorIds {

  public static final class StyleIds {
    public static int DEFAULT_STYLE = 2131231320;
  }
}
