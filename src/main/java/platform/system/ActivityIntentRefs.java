package platform.system;

import android.os.IBinder;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import java.util.List;

public class ActivityIntentRefs {
    @MPCs({IBinder.class, List.class, boolean.class})
    public static MethodInvoker<Void> performNewIntents;

    static {
        RefCUtils.mappingClass(ActivityIntentRefs.class, StringDecryptor.decode("", ""));
    }
}
