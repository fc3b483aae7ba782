package common_tools.toolsset.ishouy.refrect;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on a class or an object by member name (fields and methods of the class and its
 * superclasses); a member the class lacks gives null.
 */
public class Reflect {
    private final Class<?> type;
    private final Object object;

    public Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /** Calls the method named name that takes args; its result, or null when there is none or it fails. */
    public Object call(String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(object, args);
                    } catch (Throwable e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** The value of the field named name, or null when there is none. */
    public Object getReflectObject(String name) {
        return optReflectField(name);
    }

    /** The value of the field named name, or null when there is none or it can't be read. */
    public Object optReflectField(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> param = RefCUtils.base2wrapper(params[i]);
            if (args[i] == null ? params[i].isPrimitive() : !param.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
