package platform.system;

import android.app.AlarmManager;
import android.os.IInterface;

import app.reflect.field.IntFieldAccessor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class AlarmManagerRefs {
    public static ObjectFieldAccessor<IInterface> mService;

    public static IntFieldAccessor mTargetSdkVersion;

    static {
        RefCUtils.mappingClass(AlarmManagerRefs.class, AlarmManager.class);
    }
}
