/*
 * Every host-side tag is built as package@userId, where the user id comes from callingUid through
 * PluginSimulatedUser. The clone's own tag follows after a colon when it has one.
 * enqueueNotification only records the tag and id under package@userId; it posts nothing itself.
 * Those records let cancelAllNotifications cancel a clone user's notifications through the host's
 * NotificationManager. The on/off switch is a set of disabled keys, so each package is enabled
 * until switched off. posted and disabled each have their own lock.
 */
package app.oaid;

import android.app.NotificationManager;
import android.content.Context;
import android.util.ArrayMap;

import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.notification.IKLPluginNotificationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 插件的通知管理服务（主进程）：插件的通知经宿主发出，tag 带上插件包名与插件用户，
 * 以便各插件用户的同 id 通知互不覆盖；记下发出的通知，按插件取消；各插件用户的通知开关。
 */
public class NotificationStub extends IKLPluginNotificationManager.Stub {
    public static final NotificationStub INSTANCE = new NotificationStub();

    /** pkg@userId -> 已发出的通知（宿主中的 tag 与 id） */
    public final Map<String, List<Object[]>> posted = new ArrayMap<>();
    public final Set<String> disabled = new HashSet<>();

    /**
     * Does nothing, because INSTANCE is already built when the class loads.
     */
    public static void init() {
    }

    private static String key(String pkg, int userId) {
        return pkg + "@" + userId;
    }

    @Override
    public boolean areNotificationsEnabledForPackage(String pkg, int userId) {
        synchronized (disabled) {
            return !disabled.contains(key(pkg, userId));
        }
    }

    @Override
    public void setNotificationsEnabledForPackage(String pkg, boolean enabled, int userId) {
        synchronized (disabled) {
            if (enabled) {
                disabled.remove(key(pkg, userId));
            } else {
                disabled.add(key(pkg, userId));
            }
        }
    }

    @Override
    public String getPluginNotificationTag(int callingUid, String callingPkg, String tag, int id) {
        // For package com.a, clone user 2 and tag t, this returns com.a@2:t; with a null tag it
        // returns com.a@2. id plays no part.
        return key(callingPkg, PluginSimulatedUser.getUserIdFromUid(callingUid)) + (tag == null ? "" : ":" + tag);
    }

    @Override
    public void enqueueNotification(int callingUid, String callingPkg, String tag, int id) {
        String key = key(callingPkg, PluginSimulatedUser.getUserIdFromUid(callingUid));
        synchronized (posted) {
            List<Object[]> list = posted.get(key);
            if (list == null) {
                list = new ArrayList<>();
                posted.put(key, list);
            }
            // Enqueuing the same tag and id again adds another record, and cancelNotification
            // later removes all of them.
            list.add(new Object[]{getPluginNotificationTag(callingUid, callingPkg, tag, id), id});
        }
    }

    @Override
    public void cancelNotification(int callingUid, String callingPkg, String tag, int id) {
        String pluginTag = getPluginNotificationTag(callingUid, callingPkg, tag, id);
        synchronized (posted) {
            List<Object[]> list = posted.get(key(callingPkg, PluginSimulatedUser.getUserIdFromUid(callingUid)));
            if (list != null) {
                list.removeIf(n -> pluginTag.equals(n[0]) && (int) n[1] == id);
            }
        }
        // The host cancel runs even when no record matched.
        notificationManager().cancel(pluginTag, id);
    }

    @Override
    public void cancelAllNotifications(String pkg, int userId) {
        List<Object[]> list;
        synchronized (posted) {
            // The records are taken out under the lock, and the host cancels run after it is
            // released.
            list = posted.remove(key(pkg, userId));
        }
        if (list != null) {
            for (Object[] n : list) {
                notificationManager().cancel((String) n[0], (int) n[1]);
            }
        }
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) KLPluginCoreJava.getInstance().hostContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
