/*
 * Declares an mApplication accessor typed ApplicationInfo and registers the class with RemoteViews
 * through RefCUtils.mappingClass when it initializes.
 */
package platform.widget;

import android.content.pm.ApplicationInfo;
import android.widget.RemoteViews;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class RemoteViewRefs {
    public static ObjectFieldAccessor<ApplicationInfo> mApplication;

    static {
        RefCUtils.mappingClass(RemoteViewRefs.class, RemoteViews.class);
    }
}
