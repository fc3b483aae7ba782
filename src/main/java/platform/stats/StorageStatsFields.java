/*
 * Declares a StorageStats constructor invoker and Long-typed accessors for its cache, code and
 * data byte counts; the class registers with StorageStats through RefCUtils.mappingClass on
 * initialization.
 */
package platform.stats;

import android.app.usage.StorageStats;

import app.reflect.ConstructorInvoker;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class StorageStatsFields {
    public static ConstructorInvoker<StorageStats> ctor;
    public static ObjectFieldAccessor<Long> cacheBytes;
    public static ObjectFieldAccessor<Long> codeBytes;
    public static ObjectFieldAccessor<Long> dataBytes;

    static {
        RefCUtils.mappingClass(StorageStatsFields.class, StorageStats.class);
    }
}
