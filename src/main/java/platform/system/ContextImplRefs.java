package platform.system;

import app.crypto.StringDecryptor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ContextImplRefs {
    public static ObjectFieldAccessor<Object> mDisplayAdjustments;
    public static ObjectFieldAccessor<String> mOpPackageName;

    static {
        RefCUtils.mappingClass(ContextImplRefs.class, StringDecryptor.decode("", ""));
    }
}
