/*
 * Declares a static-field accessor sService typed IInterface; the target class name comes from
 * StringDecryptor.decode and is handed to RefCUtils.mappingClass at class initialization.
 */
package platform.binder;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ServiceManagerFields {
    public static StaticObjectFieldAccessor<IInterface> sService;

    static {
        RefCUtils.mappingClass(ServiceManagerFields.class, StringDecryptor.decode("", ""));
    }
}
