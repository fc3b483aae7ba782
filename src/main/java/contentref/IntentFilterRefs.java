/*
 * Declares an mCategories accessor typed as a list of strings; reading it first initializes the
 * class, which passes it and IntentFilter to RefCUtils.mappingClass.
 */
package contentref;

import android.content.IntentFilter;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.util.List;

public class IntentFilterRefs {
    public static ObjectFieldAccessor<List<String>> mCategories;

    static {
        RefCUtils.mappingClass(IntentFilterRefs.class, IntentFilter.class);
    }
}
