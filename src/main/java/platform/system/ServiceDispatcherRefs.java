package platform.system;

import android.app.IServiceConnection;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceDispatcherRefs {
    @NotNull
    public static final ServiceDispatcherRefs INSTANCE = new ServiceDispatcherRefs();

    @MPCs({ServiceConnection.class, Context.class, Handler.class, long.class})
    @JvmField
    @Nullable
    public static MethodInvoker<IServiceConnection> getServiceDispatcher;

    static {
        RefCUtils.mappingClass(ServiceDispatcherRefs.class, StringDecryptor.decode("", ""));
    }
}
