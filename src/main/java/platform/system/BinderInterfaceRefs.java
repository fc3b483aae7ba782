package platform.system;

import android.os.IBinder;
import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.StaticMethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class BinderInterfaceRefs {
    @MPCs(IBinder.class)
    public static StaticMethodInvoker<IInterface> asInterface;

    static {
        RefCUtils.mappingClass(BinderInterfaceRefs.class, StringDecryptor.decode("", ""));
    }
}
