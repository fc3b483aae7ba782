package platform.system;

import android.app.ActivityManager;

import app.reflect.field.StaticIntFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityManagerResultRefs {
    public static StaticIntFieldAccessor START_NOT_CURRENT_USER_ACTIVITY;
    public static StaticIntFieldAccessor START_INTENT_NOT_RESOLVED;

    static {
        RefCUtils.mappingClass(ActivityManagerResultRefs.class, ActivityManager.class);
    }
}
