package app.hook.service;

import android.app.Notification;

import app.crypto.StringDecryptor;
import app.hook8.ArgExtractor;
import app.hook8.BaseDeviceHook;
import app.hook8.MethodHook2;
import app.plugin.manager.NotificationProxy;

import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.lang.reflect.Method;

/**
 * 通知相关HOOK
 */
public class ServiceHookGroup extends BaseDeviceHook {

    public static class HostPackageHook extends MethodHook2 {
        public HostPackageHook() {
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            args[0] = getHostPkg();
            MethodHook2.replaceLastUserId(args);
            return method.invoke(target, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    public static class PackageStateHook extends MethodHook2 {
        public PackageStateHook() {
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String packageName = (String) args[0];
            if (getHostPkg().equals(packageName)) {
                return method.invoke(target, args);
            }
            boolean enabled = ((Boolean) args[PxyUtils.iFCE(args, Boolean.class)]).booleanValue();
            NotificationProxy.getInstance().setNotificationsEnabled(packageName, enabled, getAppUserId());
            return Integer.valueOf(0);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    public static class PackageQueryHook extends MethodHook2 {
        public PackageQueryHook() {
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String packageName = (String) args[0];
            if (getHostPkg().equals(packageName)) {
                return method.invoke(target, args);
            }
            return NotificationProxy.getInstance().areNotificationsEnabled(packageName, getAppUserId());
        }
    }

    public static class HiddenPackageHook extends MethodHook2 {
        public HiddenPackageHook() {
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String extractPackageName = ArgExtractor.extractPackageName(args);
            if (KLPluginCoreJava.getInstance().isPluginInstalledCached(extractPackageName)) {
                NotificationProxy.getInstance().cancelAllNotifications2(extractPackageName, getAppUserId());
                return Integer.valueOf(0);
            }
            MethodHook2.replaceLastUserId(args);
            return method.invoke(target, args);
        }
    }

    public static class ProviderArgHook extends MethodHook2 {
        public ProviderArgHook() {
        }

        // Newer releases carry one extra leading argument before tag and id
        public static Integer userArgOffset() {
            return KunLunOsLevel.isR30A11() ? 1 : 0;
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String extractPackageName = ArgExtractor.extractPackageName(args);
            MethodHook2.replaceLastUserId(args);
            if (getHostPkg().equals(extractPackageName)) {
                return method.invoke(target, args);
            }
            String tag = (String) args[userArgOffset().intValue() + 1];
            int id = ((Integer) args[userArgOffset().intValue() + 2]).intValue();
            String pluginNotificationTag2 = NotificationProxy.getInstance().getPluginNotificationTag2(id, extractPackageName, tag, getAppUserId());
            args[userArgOffset().intValue() + 1] = pluginNotificationTag2;
            args[userArgOffset().intValue() + 2] = Integer.valueOf(id);
            return method.invoke(target, args);
        }
    }

    public static class NotificationHookVariant extends NotificationHook {
        public NotificationHookVariant() {
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    public static class NotificationHook extends MethodHook2 {
        public NotificationHook() {
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String packageName = (String) args[0];
            MethodHook2.replaceLastUserId(args);
            if (getHostPkg().equals(packageName)) {
                return method.invoke(target, args);
            }
            int notificationIndex = PxyUtils.iFCE(args, Notification.class);
            int idIndex = PxyUtils.iFCE(args, Integer.class);
            int id = ((Integer) args[idIndex]).intValue();
            String tag = (String) args[2];
            String pluginNotificationTag2 = NotificationProxy.getInstance().getPluginNotificationTag2(id, packageName, tag, getAppUserId());
            args[idIndex] = Integer.valueOf(id);
            args[2] = pluginNotificationTag2;
            Notification notification = (Notification) args[notificationIndex];
            NotificationProxy instance = NotificationProxy.sInstance;
            if (!instance.isAllowed(id, notification, packageName)) {
                return Integer.valueOf(0);
            }
            instance.enqueueNotification2(id, pluginNotificationTag2, packageName, getAppUserId());
            // Post the notification under the host package
            args[0] = getHostPkg();
            if (args[1] instanceof String) {
                args[1] = getHostPkg();
            }
            return method.invoke(target, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }

    public static class NotificationBlockHook extends MethodHook2 {
        public NotificationBlockHook() {
        }

        @Override
        public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
            String packageName = (String) args[0];
            MethodHook2.replaceLastUserId(args);
            if (getHostPkg().equals(packageName)) {
                return method.invoke(target, args);
            }
            int notificationIndex = PxyUtils.iFCE(args, Notification.class);
            int idIndex = PxyUtils.iFCE(args, Integer.class);
            int id = ((Integer) args[idIndex]).intValue();
            args[idIndex] = Integer.valueOf(id);
            Notification notification = (Notification) args[notificationIndex];
            if (!NotificationProxy.getInstance().isAllowed(id, notification, packageName)) {
                return Integer.valueOf(0);
            }
            NotificationProxy.sInstance.enqueueNotification2(id, null, packageName, getAppUserId());
            args[0] = getHostPkg();
            return method.invoke(target, args);
        }

        @Override
        public String getHookName() {
            return StringDecryptor.decode("", "");
        }
    }
}
