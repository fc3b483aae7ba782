package platform.system;

import android.content.pm.PackageManager;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class PackageManagerCacheRefs {
    public static StaticMethodInvoker<Object> getDefault;

    public static ObjectFieldAccessor<PackageManager> mPkg;

    public static MethodInvoker<Void> disableCache;
    static {
        RefCUtils.mappingClass(PackageManagerCacheRefs.class, StringDecryptor.decode("", ""));
    }
}
