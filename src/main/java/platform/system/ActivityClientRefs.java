package platform.system;

import android.os.IBinder;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ActivityClientRefs {
    @MPCs(IBinder.class)
    public static MethodInvoker<Object> getActivityClient;

    static {
        RefCUtils.mappingClass(ActivityClientRefs.class, StringDecryptor.decode("", ""));
    }
}
