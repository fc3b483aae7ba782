package platform.system;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityManagerNativeRefs {
    public static StaticObjectFieldAccessor<Object> gDefault;

    public static StaticMethodInvoker<IInterface> getDefault;

    static {
        RefCUtils.mappingClass(ActivityManagerNativeRefs.class, StringDecryptor.decode("", ""));
    }
}
