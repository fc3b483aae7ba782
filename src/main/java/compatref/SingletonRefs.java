/*
 * Keeps in TYPE the Class that RefCUtils.mappingClass returns for android.util.Singleton, beside
 * an mInstance accessor.
 */
package compatref;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class SingletonRefs {
    public static Class<?> TYPE = RefCUtils.mappingClass(SingletonRefs.class, "android.util.Singleton");

    public static ObjectFieldAccessor<Object> mInstance;
}
