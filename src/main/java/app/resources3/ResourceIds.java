/*
 * Fixed integer resource IDs for three drawables, grouped in a nested class.
 */
package app.resources3;

public final class ResourceIds {
  public static final class DrawableIds {
    public static int ICON_ONE = 2131231155;
    public static int ICON_TWO = 2131231156;
    public static int ICON_THREE = 2131231279;
  }
}
