/*
 * Forwards notification operations for plugin packages to an IKLPluginNotificationManager reached
 * through the PluginManagerProxy base, and decides locally whether a notification may be shown.
 * isAllowed checks the host package name from KLPluginCoreJava and then the
 * BaseNotificationRewriter held in filter. Each remote call catches RemoteException, prints it and
 * falls back to a fixed default or does nothing.
 */
package app.plugin.manager;

import android.app.Notification;
import android.os.RemoteException;

import app.crypto.StringDecryptor;
import app.notification.rewrite.BaseNotificationRewriter;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.notification.IKLPluginNotificationManager;

public class NotificationProxy extends PluginManagerProxy<IKLPluginNotificationManager> {
    /**
     * Assigned in the static initializer when the class loads, so getInstance never returns null;
     * the constructor is still public, so other instances can exist, each with its own filter.
     */
    public final static NotificationProxy instance;
    public final BaseNotificationRewriter filter;

    public NotificationProxy() {
        super(StringDecryptor.decode("", ""));
        filter = BaseNotificationRewriter.create();
    }

    static {
        instance = new NotificationProxy();
    }

    public static NotificationProxy getInstance() {
        return instance;
    }

    // Host notifications always pass; others only when the rewriter accepts them.
    public boolean isAllowed(int id, Notification notification, String packageName) {
        // A null notification is refused before the host check, so even the host package gets
        // false for null.
        if(notification == null){
            return false;
        }

        boolean result = false;

        // The || short-circuits: for the host package filter.rewrite is never called, so the
        // rewriter sees only non-host notifications; equals is called on the host name, so a null
        // packageName just fails this test.
        if(KLPluginCoreJava.getInstance().hostPackageName.equals(packageName) || filter.rewrite(id,notification,packageName)) {
            result = true;
        }

        return result;
    }

    public boolean areNotificationsEnabled(String pkg, int userId) {
        try {
            return getManager().areNotificationsEnabledForPackage(pkg, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed remote call reports notifications as enabled, not disabled.
        return true;
    }

    public void cancelAllNotifications2(String pkg, int userId) {
        try {
            getManager().cancelAllNotifications(pkg, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelNotification2(int callingUid, String callingPkg, String tag, int id) {
        try {
            getManager().cancelNotification(callingUid, callingPkg, tag, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void enqueueNotification2(int callingUid, String callingPkg, String tag, int id) {
        try {
            getManager().enqueueNotification(callingUid, callingPkg, tag, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getPluginNotificationTag2(int callingUid, String callingPkg, String tag, int id) {
        try {
            return getManager().getPluginNotificationTag(callingUid, callingPkg, tag, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // On failure the caller's own tag comes back unchanged.
        return tag;
    }

    @Override
    public IKLPluginNotificationManager getManager() {
        return super.getManager();
    }

    public void setNotificationsEnabled(String pkg, boolean enabled, int userId) {
        try {
            getManager().setNotificationsEnabledForPackage(pkg, enabled, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
