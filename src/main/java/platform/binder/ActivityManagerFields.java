/*
 * Declares an mService accessor typed IInterface; the target class name comes from
 * StringDecryptor.decode and goes to RefCUtils.mappingClass when the class initializes.
 */
package platform.binder;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityManagerFields {
    public static ObjectFieldAccessor<IInterface> mService;

    static {
        RefCUtils.mappingClass(ActivityManagerFields.class, StringDecryptor.decode("", ""));
    }
}
