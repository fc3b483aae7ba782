package platform.system;

import android.app.SyncNotedAppOp;

import app.reflect.ConstructorInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import app.crypto.StringDecryptor;

public class SyncNotedAppOpRefs {
    @MPCs({int.class, int.class, String.class, String.class})
    public static ConstructorInvoker<SyncNotedAppOp> ctor;

    static {
        RefCUtils.mappingClass(SyncNotedAppOpRefs.class, StringDecryptor.decode("", ""));
    }
}
