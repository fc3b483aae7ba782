package platform.system;

import android.app.Notification;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class NotificationRefs {
    public static ObjectFieldAccessor<String> mChannelId;

    static {
        RefCUtils.mappingClass(NotificationRefs.class, Notification.class);
    }
}
