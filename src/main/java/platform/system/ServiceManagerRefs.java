package platform.system;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ServiceManagerRefs {
    public static StaticObjectFieldAccessor<IInterface> sService;

    public static StaticMethodInvoker<IInterface> getService;

    static {
        RefCUtils.mappingClass(ServiceManagerRefs.class, StringDecryptor.decode("", ""));
    }
}
