/*
 * Holds a shared flag constant whose default value is zero.
 */
package app.resources3;

public class CommonFlags {

  public static final int DEFAULT = 0;
}
