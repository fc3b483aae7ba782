package platform.system;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityManagerSingletonRefs {
    public static StaticObjectFieldAccessor<Object> IActivityManagerSingleton;

    public static StaticMethodInvoker<IInterface> getService;

    static {
        RefCUtils.mappingClass(ActivityManagerSingletonRefs.class, StringDecryptor.decode("", ""));
    }
}
