package platform.system;

import android.content.Intent;
import android.os.IBinder;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ActivityResultFinishRefs {
    @MPCs({IBinder.class, int.class, Intent.class, int.class})
    public static MethodInvoker<Boolean> finishActivity;

    static {
        RefCUtils.mappingClass(ActivityResultFinishRefs.class, StringDecryptor.decode("", ""));
    }
}
