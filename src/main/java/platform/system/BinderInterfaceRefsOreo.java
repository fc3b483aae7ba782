/*
 * Declares a static asInterface invoker taking one IBinder and returning an IInterface, registered
 * for android.app.IApplicationThread$Stub through RefCUtils.mappingClass at class initialization.
 */
package platform.system;

import android.os.IBinder;
import android.os.IInterface;

import app.reflect.StaticMethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class BinderInterfaceRefsOreo {
    @MPCs(IBinder.class)
    public static StaticMethodInvoker<IInterface> asInterface;

    static {
        RefCUtils.mappingClass(BinderInterfaceRefsOreo.class, "android.app.IApplicationThread$Stub");
    }
}
