package common_tools.toolsset.ishouy.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Generic type arguments of a class's superclass chain (the VM and binding types of BMVVMActivity/Fragment). */
public final class ClassTypeUtil {
    private ClassTypeUtil() {}

    /** The class given as type argument {@code index} to the nearest generic superclass of {@code obj}, or null. */
    public static Class<?> getClassOrParentGenerics(Object obj, int index) {
        Class<?> type = obj.getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    return (Class<?>) args[index];
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
