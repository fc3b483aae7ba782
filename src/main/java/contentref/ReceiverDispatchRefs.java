/*
 * Declares a performReceive invoker and registers the class for android.content.IIntentReceiver
 * through RefCUtils.mappingClass when it initializes.
 */
package contentref;

import android.content.Intent;
import android.os.Bundle;

import app.reflect.MethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ReceiverDispatchRefs {
    @MPCs({Intent.class, int.class, String.class, Bundle.class, boolean.class, boolean.class, int.class})
    public static MethodInvoker<Void> performReceive;

    static {
        RefCUtils.mappingClass(ReceiverDispatchRefs.class, "android.content.IIntentReceiver");
    }
}
