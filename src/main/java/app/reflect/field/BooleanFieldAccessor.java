package app.reflect.field;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;

/** A boolean instance field of a framework class, found by the name of the mirror field. */
public class BooleanFieldAccessor {
    private final Field field;

    public BooleanFieldAccessor(Class<?> cls, Field field) throws Throwable {
        this.field = RefCUtils.init(cls, field);
    }

    /** The field's value in obj, or false when it can't be read. */
    public boolean getBoolean(Object obj) {
        try {
            return field.getBoolean(obj);
        } catch (Throwable e) {
            return false;
        }
    }

    /** Sets the field in obj; does nothing when it can't be written. */
    public void set(Object obj, boolean value) {
        try {
            field.setBoolean(obj, value);
        } catch (Throwable ignored) {
        }
    }
}
