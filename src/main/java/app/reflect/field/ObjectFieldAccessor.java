package app.reflect.field;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;

/** An instance field of a framework class, found by the name of the mirror field. */
public class ObjectFieldAccessor<T> {
    private final Field field;

    public ObjectFieldAccessor(Class<?> cls, Field field) throws Throwable {
        this.field = RefCUtils.init(cls, field);
    }

    /** The field's value in obj, or null when it can't be read. */
    @SuppressWarnings("unchecked")
    public T get(Object obj) {
        try {
            return (T) field.get(obj);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Sets the field in obj; does nothing when it can't be written. */
    public void set(Object obj, T value) {
        try {
            field.set(obj, value);
        } catch (Throwable ignored) {
        }
    }

    public T getObject(Object obj) {
        return get(obj);
    }

    public void setObject(Object obj, T value) {
        set(obj, value);
    }
}
