/*
 * Declares accessors for Activity's parent, result code, result intent and finished flag, each
 * typed by its kind (object, int or boolean); the class registers with RefCUtils on
 * initialization.
 */
package mirrorapp;

import android.app.Activity;
import android.content.Intent;

import app.reflect.field.BooleanFieldAccessor;
import app.reflect.field.IntFieldAccessor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityRef {
    public static ObjectFieldAccessor<Activity> mParent;
    public static IntFieldAccessor mResultCode;
    public static ObjectFieldAccessor<Intent> mResultData;
    public static BooleanFieldAccessor mFinished;

    static {
        RefCUtils.mappingClass(ActivityRef.class, Activity.class);
    }
}
