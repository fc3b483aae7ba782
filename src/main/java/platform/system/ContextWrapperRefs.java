package platform.system;

import android.content.Context;
import android.content.pm.PackageManager;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ContextWrapperRefs {
    @MPCs(Context.class)
    public static ObjectFieldAccessor<String> mBasePackageName;

    public static ObjectFieldAccessor<Object> mPackageInfo;
    public static ObjectFieldAccessor<PackageManager> mPackageManager;

    @MPCs({Context.class})
    public static MethodInvoker<Void> setOuterContext;

    public static MethodInvoker<Object> getAttributionSource;
    public static MethodInvoker<Context> getReceiverRestrictedContext;

    static {
        RefCUtils.mappingClass(ContextWrapperRefs.class, StringDecryptor.decode("", ""));
    }

    public static Object getAttributionSource(Object context) {
        return getAttributionSource.invokeQuietly(context);
    }
}
