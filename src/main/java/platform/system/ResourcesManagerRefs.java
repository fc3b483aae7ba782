package platform.system;

import app.crypto.StringDecryptor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ResourcesManagerRefs {
    public static ObjectFieldAccessor<Object> mDisplayAdjustments;

    static {
        RefCUtils.mappingClass(ResourcesManagerRefs.class, StringDecryptor.decode("", ""));
    }
}
