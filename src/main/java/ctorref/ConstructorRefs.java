/*
 * Declares a constructor invoker whose @MPCs lists int, String and int; the target class name is
 * produced by StringDecryptor.decode as the class initializes.
 */
package ctorref;

import app.crypto.StringDecryptor;
import app.reflect.ConstructorInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class ConstructorRefs {
    @MPCs({int.class, String.class, int.class})
    public static ConstructorInvoker<Object> ctor;

    static {
        RefCUtils.mappingClass(ConstructorRefs.class, StringDecryptor.decode("", ""));
    }
}
