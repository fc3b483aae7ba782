package app.reflect.field;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;

/** A static int field (a constant) of a framework class, found by the name of the mirror field. */
public class StaticIntFieldAccessor {
    private final Field field;

    public StaticIntFieldAccessor(Class<?> cls, Field field) throws Throwable {
        this.field = RefCUtils.init(cls, field);
    }

    /** The field's value, or 0 when it can't be read. */
    public int get() {
        try {
            return field.getInt(null);
        } catch (Throwable e) {
            return 0;
        }
    }
}
