package appref;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

import app.reflect.field.BooleanFieldAccessor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class ActivityManagerRefs {
    public static Class<?> TYPE = RefCUtils.mappingClass(ActivityManagerRefs.class, "android.app.IActivityManager");

    public static class ProviderRecordRefs {
        public static ObjectFieldAccessor<IInterface> provider;
        public static ObjectFieldAccessor<ProviderInfo> info;

        static {
            RefCUtils.mappingClass(ProviderRecordRefs.class, "android.app.IActivityManager$ContentProviderHolder");
        }
    }

    public static class ProcessStartRefs {
        public static BooleanFieldAccessor waitProcessStart;

        static {
            RefCUtils.mappingClass(ProcessStartRefs.class, "android.app.IActivityManager$ContentProviderHolder");
        }
    }
}
