package app.reflect;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An instance method of a framework class, found by the name of the mirror field (and its @MPCs
 * parameter classes) when RefCUtils maps the mirror class.
 */
public class MethodInvoker<T> {
    private final Method method;

    public MethodInvoker(Class<?> cls, Field field) throws NoSuchMethodException {
        this.method = RefCUtils.inmrt(cls, field);
    }

    /** Calls the method; on failure prints the cause and returns null. */
    @SuppressWarnings("unchecked")
    public T invoke(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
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

    /** Calls the method; on failure returns null without a word. */
    @SuppressWarnings("unchecked")
    public T invokeQuietly(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls the method and throws what it threw. */
    @SuppressWarnings("unchecked")
    public T invokeWithException(Object receiver, Object... args) throws Throwable {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
