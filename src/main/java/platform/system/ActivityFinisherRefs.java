package platform.system;

import android.content.Intent;
import android.os.IBinder;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ActivityFinisherRefs {
    @MPCs({IBinder.class, int.class, Intent.class, boolean.class})
    public static MethodInvoker<Boolean> finishActivity;

    static {
        RefCUtils.mappingClass(ActivityFinisherRefs.class, StringDecryptor.decode("", ""));
    }
}
