package platform.system;

import android.app.AppOpsManager;
import android.os.IInterface;

import app.reflect.field.ObjectFieldAccessor;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class AppOpsManagerRefs {
    public static StaticObjectFieldAccessor<Integer> OP_SYSTEM_ALERT_WINDOW;

    public static ObjectFieldAccessor<IInterface> mService;

    static {
        RefCUtils.mappingClass(AppOpsManagerRefs.class, AppOpsManager.class);
    }
}
