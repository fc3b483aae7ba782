/*
 * Declares invokers and accessors for android.app.ActivityThread: a static currentActivityThread
 * invoker, the mActivities map, and the sendActivityResult and getPackageInfoNoCheck methods,
 * whose @MPCs give their parameter types in order.
 */
package platform.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.CompatibilityInfo;
import android.os.IBinder;

import app.reflect.MethodInvoker;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

import java.util.Map;

public class ActivityThreadRef {
    /**
     * Has its own static block, so it initializes and registers for
     * ActivityThread$ActivityClientRecord apart from the outer class; reading one does not
     * initialize the other.
     */
    public static class ActivityClientRecordRef {
        public static ObjectFieldAccessor<Activity> activity;

        static {
            RefCUtils.mappingClass(ActivityClientRecordRef.class, "android.app.ActivityThread$ActivityClientRecord");
        }
    }

    public static StaticMethodInvoker<Object> currentActivityThread;

    public static ObjectFieldAccessor<Map> mActivities;

    @MPCs({IBinder.class, String.class, int.class, int.class, Intent.class})
    public static MethodInvoker<Void> sendActivityResult;

    @MPCs({ApplicationInfo.class, CompatibilityInfo.class})
    public static MethodInvoker<Object> getPackageInfoNoCheck;

    static {
        RefCUtils.mappingClass(ActivityThreadRef.class, "android.app.ActivityThread");
    }
}
