package platform.system;

import android.app.Application;
import android.app.IServiceConnection;
import android.app.Instrumentation;
import android.content.Context;
import android.content.IIntentReceiver;
import android.content.ServiceConnection;
import android.os.Handler;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;
import app.reflect.field.BooleanFieldAccessor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import java.lang.ref.WeakReference;

public class LoadedApkRefs {
    public static class IntentReceiverRefs {
        public static Class<?> Class = RefCUtils.mappingClass(IntentReceiverRefs.class, StringDecryptor.decode("", ""));

        public static ObjectFieldAccessor<IIntentReceiver> mIIntentReceiver;

        public static class ServiceDispatcherHolder {
            public static Class<?> Class = RefCUtils.mappingClass(ServiceDispatcherHolder.class, StringDecryptor.decode("", ""));

            public static ObjectFieldAccessor<WeakReference> mDispatcher;
        }
    }

    public static ObjectFieldAccessor<ClassLoader> mClassLoader;

    public static ObjectFieldAccessor<Application> mApplication;

    @MPCs({Context.class, ServiceConnection.class})
    public static MethodInvoker<IServiceConnection> forgetServiceDispatcher;

    @MPCs({ServiceConnection.class, Context.class, Handler.class, int.class})
    public static MethodInvoker<IServiceConnection> getServiceDispatcher;

    public static MethodInvoker<ClassLoader> getClassLoader;

    public static BooleanFieldAccessor mSecurityViolation;

    @MPCs({boolean.class, Instrumentation.class})
    public static MethodInvoker<Application> makeApplication;

    static {
        RefCUtils.mappingClass(LoadedApkRefs.class, StringDecryptor.decode("", ""));
    }
}
