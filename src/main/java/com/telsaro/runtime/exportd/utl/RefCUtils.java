package com.telsaro.runtime.exportd.utl;

import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import common_tools.toolsset.ishouy.refrect.Reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具
 */
public class RefCUtils {

    public static Reflect createClassReflect(Class<?> cls) {
        return (Reflect) createClassRef(cls);
    }

    public static Reflect createObjectReflect(Object obj) {
        return (Reflect) createObjectRef(obj);
    }

    public static Object createClassRef(Class<?> cls) {
        return new Reflect(cls, null);
    }

    public static Object createObjectRef(Object obj) {
        return new Reflect(obj.getClass(), obj);
    }


    // the method of cls named as the mirror field, with its @MPCs parameter classes if it has them
    public static Method inmrt(Class<?> cls, Field field) throws NoSuchMethodException {
        return findMethod(cls, field, false);
    }

    // the same for a static method
    public static Method insyghmrt(Class<?> cls, Field field) throws NoSuchMethodException {
        return findMethod(cls, field, true);
    }

    private static Method findMethod(Class<?> cls, Field field, boolean isStatic) throws NoSuchMethodException {
        MPCs params = field.getAnnotation(MPCs.class);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (params != null) {
                try {
                    Method method = c.getDeclaredMethod(field.getName(), params.value());
                    if (Modifier.isStatic(method.getModifiers()) == isStatic) {
                        return accessible(method);
                    }
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                }
            } else {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(field.getName()) && Modifier.isStatic(method.getModifiers()) == isStatic) {
                        return accessible(method);
                    }
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + field.getName());
    }

    // the field of cls (or a superclass) named as the mirror field
    public static Field init(Class<?> cls, Field field) throws Throwable {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return accessible(c.getDeclaredField(field.getName()));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + field.getName());
    }

    // the constructor of cls with the mirror field's @MPCs parameter classes (none without them)
    public static Constructor<?> intrrf(Class<?> cls, Field field) throws NoSuchMethodException {
        MPCs params = field.getAnnotation(MPCs.class);
        return accessible(cls.getDeclaredConstructor(params != null ? params.value() : new Class<?>[0]));
    }

    public static Class<?> base2wrapper(Class<?> cls) {
        if (cls == int.class) return Integer.class;
        if (cls == boolean.class) return Boolean.class;
        if (cls == long.class) return Long.class;
        if (cls == float.class) return Float.class;
        if (cls == double.class) return Double.class;
        if (cls == byte.class) return Byte.class;
        if (cls == short.class) return Short.class;
        if (cls == char.class) return Character.class;
        if (cls == void.class) return Void.class;
        return cls;
    }

    // the wrapper class of a primitive type's name ("int" -> Integer), else null
    public static Class<?> baseName2Wrapper(String str) {
        Class<?>[] primitives = {int.class, boolean.class, long.class, float.class, double.class,
                byte.class, short.class, char.class, void.class};
        for (Class<?> primitive : primitives) {
            if (primitive.getName().equals(str)) {
                return base2wrapper(primitive);
            }
        }
        return null;
    }

    public static Class<?> loadClassByName(String str, ClassLoader classLoader) throws RuntimeException {
        try {
            return Class.forName(str, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    // fills each static reflection field of the mirror class cls from the framework class cls2;
    // a field whose member cls2 lacks stays null
    public static Class<?> mappingClass(Class<?> cls, Class<?> cls2) {
        if (cls2 == null) {
            return null;
        }
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                    || !type.getName().startsWith("app.reflect.")) {
                continue;
            }
            try {
                Object ref = type.getConstructor(Class.class, Field.class).newInstance(cls2, field);
                accessible(field).set(null, ref);
            } catch (Throwable e) {
                // the framework lacks this member
            }
        }
        return cls2;
    }

    public static Class<?> mappingClass(Class<?> cls, String str) {
        return mappingClass(cls, classForName(str));
    }

    public static <T extends AccessibleObject> T accessible(T t) {
        try {
            t.setAccessible(true);
        } catch (Throwable e) {
            // left as it is
        }
        return t;
    }

    // the class named str, or null when there is none
    public static Class<?> classForName(String str) {
        try {
            return Class.forName(str);
        } catch (Throwable e) {
            return null;
        }
    }
}
