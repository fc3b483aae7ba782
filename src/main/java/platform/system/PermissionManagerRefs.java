package platform.system;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class PermissionManagerRefs {
    public static ObjectFieldAccessor<IInterface> mPermissionManager;

    public static ObjectFieldAccessor<IInterface> mPM;

    static {
        RefCUtils.mappingClass(PermissionManagerRefs.class, StringDecryptor.decode("", ""));
    }
}
