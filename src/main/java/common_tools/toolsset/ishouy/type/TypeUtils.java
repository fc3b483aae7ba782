/*
 * Tells whether a class is a primitive type or one of the eight wrapper classes, or, through the
 * instance method, also String.
 */
package common_tools.toolsset.ishouy.type;

/**
 * 类型判断：基本类型及其包装类型
 */
public class TypeUtils {

    public static boolean isClassPrimitive(Class<?> cls) {
        // isPrimitive also holds for void.class, so void counts here as well, while Void.class
        // does not.
        return cls.isPrimitive() || cls == Boolean.class || cls == Character.class || cls == Byte.class
                || cls == Short.class || cls == Integer.class || cls == Long.class || cls == Float.class
                || cls == Double.class;
    }

    public boolean isClassPrimitiveOrString(Class<?> cls) {
        return isClassPrimitive(cls) || cls == String.class;
    }
}
