/*
 * Declares accessors named provider and info, typed IInterface and ProviderInfo, and on class
 * initialization passes this class with the name android.app.ContentProviderHolder to
 * RefCUtils.mappingClass.
 */
package contentref;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ProviderHolderRefs {
    public static ObjectFieldAccessor<IInterface> provider;
    public static ObjectFieldAccessor<ProviderInfo> info;

    static {
        RefCUtils.mappingClass(ProviderHolderRefs.class, "android.app.ContentProviderHolder");
    }
}
