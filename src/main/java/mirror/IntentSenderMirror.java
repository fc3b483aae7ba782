/*
 * Declares an mTarget accessor typed IInterface and passes this class with IntentSender to
 * RefCUtils.mappingClass when it initializes.
 */
package mirror;

import android.content.IntentSender;
import android.os.IInterface;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class IntentSenderMirror {
    public static ObjectFieldAccessor<IInterface> mTarget;

    static {
        RefCUtils.mappingClass(IntentSenderMirror.class, IntentSender.class);
    }
}
