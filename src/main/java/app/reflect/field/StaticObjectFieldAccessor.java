package app.reflect.field;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;

/** A static field of a framework class, found by the name of the mirror field. */
public class StaticObjectFieldAccessor<T> {
    private final Field field;

    public StaticObjectFieldAccessor(Class<?> cls, Field field) throws Throwable {
        this.field = RefCUtils.init(cls, field);
    }

    /** The declared type of the framework field. */
    public Class<?> getFieldType() {
        return field.getType();
    }

    /** The field's value, or null when it can't be read. */
    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Sets the field; does nothing when it can't be written. */
    public void set(T value) {
        try {
            field.set(null, value);
        } catch (Throwable ignored) {
        }
    }

    public T getStaticObject() {
        return get();
    }

    public void setStaticObject(T value) {
        set(value);
    }
}
