/*
 * Keeps in LayoutIds.TYPE the Class that RefCUtils.mappingClass returns for
 * com.android.internal.R$layout.
 */
package platform.resources;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ResourceRefs {
    public static class LayoutIds {
        public static Class<?> TYPE = RefCUtils.mappingClass(LayoutIds.class, "com.android.internal.R$layout");
    }
}
