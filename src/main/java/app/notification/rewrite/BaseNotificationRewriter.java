package app.notification.rewrite;

import platform.resources.ResourceRefs;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotificationRewriter {
    public static final String firstConstant = StringDecryptor.decode("", "");
    public static final String secondConstant = StringDecryptor.decode("", "");
    public static final String logTag = BaseNotificationRewriter.class.getSimpleName();
    public final List<Integer> knownLayoutIds = new ArrayList<>(10);
    public ViewRewriter viewRewriter;

    public Context getHostContext() {
        return KLPluginCoreJava.getInstance().hostContext;
    }

    public BaseNotificationRewriter() {
        collectLayoutIds();
        viewRewriter = new ViewRewriter(this);
    }

    public static BaseNotificationRewriter create() {
        return new CompatNotificationRewriter();
    }

    public abstract boolean rewrite(int id, Notification notification, String packageName);

    public ViewRewriter getViewRewriter() {
        return viewRewriter;
    }

    public boolean isKnownLayout(RemoteViews remoteViews) {
        if (remoteViews != null) {
            return knownLayoutIds.contains(remoteViews.getLayoutId());
        }
        return false;
    }

    // 收集布局类中所有静态常量的ID
    public final void collectLayoutIds() {
        Class TYPE = ResourceRefs.LayoutIds.TYPE;
        Field[] fields = TYPE.getFields();
        for (Field field : fields) {
            int modifier = field.getModifiers();
            if (Modifier.isStatic(modifier) && Modifier.isFinal(modifier)) {
                try {
                    int layoutId = field.getInt(null);
                    knownLayoutIds.add(layoutId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
