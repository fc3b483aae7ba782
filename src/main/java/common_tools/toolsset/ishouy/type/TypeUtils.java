package common_tools.toolsset.ishouy.type;

/** Type checks for the debug log: primitives and their boxes print as plain values. */
public class TypeUtils {

    /** A primitive type or its box. */
    public static boolean isClassPrimitive(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            return true;
        }
        return clazz == Boolean.class || clazz == Character.class || clazz == Byte.class
                || clazz == Short.class || clazz == Integer.class || clazz == Long.class
                || clazz == Float.class || clazz == Double.class;
    }

    /** A primitive type, its box, or String. */
    public boolean isClassPrimitiveOrString(Class<?> clazz) {
        return isClassPrimitive(clazz) || clazz == String.class;
    }
}
