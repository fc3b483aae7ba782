package platform.system;

import android.os.IBinder;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import java.util.List;

public class NewIntentHandlerRefs {
    @MPCs({IBinder.class, List.class})
    public static MethodInvoker<Void> handleNewIntent;

    static {
        RefCUtils.mappingClass(NewIntentHandlerRefs.class, StringDecryptor.decode("", ""));
    }
}
