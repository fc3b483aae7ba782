/*
 * Four fixed integer identifiers, held as compile-time constants and inlined wherever they are
 * used.
 */
package app.resources2;

public class ResourceIds {

    public static final int firstId = 1086118;
    public static final int secondId = 1008622;
    public static final int thirdId = 1008633;
    public static final int fourthId = 1008644;
}
