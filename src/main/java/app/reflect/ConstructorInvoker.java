package app.reflect;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** A constructor of a framework class, found by the @MPCs parameter classes of the mirror field. */
public class ConstructorInvoker<T> {
    private final Constructor<?> ctor;

    public ConstructorInvoker(Class<?> cls, Field field) throws NoSuchMethodException {
        this.ctor = RefCUtils.intrrf(cls, field);
    }

    /** A new instance, or null when the constructor fails. */
    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) {
        try {
            return (T) ctor.newInstance(args);
        } catch (Throwable e) {
            return null;
        }
    }
}
