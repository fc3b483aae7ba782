package app.reflect;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A static method of a framework class, found by the name of the mirror field (and its @MPCs
 * parameter classes) when RefCUtils maps the mirror class.
 */
public class StaticMethodInvoker<T> {
    private final Method method;

    public StaticMethodInvoker(Class<?> cls, Field field) throws NoSuchMethodException {
        this.method = RefCUtils.insyghmrt(cls, field);
    }

    /** Calls the method; on failure prints the cause and returns null. */
    @SuppressWarnings("unchecked")
    public T invoke(Object... args) {
        try {
            return (T) method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                e.getCause().printStackTrace();
            } else {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The result of the method called with no arguments (a getter such as getDefault/getService). */
    public T get() {
        return invoke();
    }

    public T getStaticObject() {
        return invoke();
    }
}
