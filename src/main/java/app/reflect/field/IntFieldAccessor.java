package app.reflect.field;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;

/** An int instance field of a framework class, found by the name of the mirror field. */
public class IntFieldAccessor {
    private final Field field;

    public IntFieldAccessor(Class<?> cls, Field field) throws Throwable {
        this.field = RefCUtils.init(cls, field);
    }

    /** The field's value in obj, or 0 when it can't be read. */
    public int get(Object obj) {
        try {
            return field.getInt(obj);
        } catch (Throwable e) {
            return 0;
        }
    }
}
