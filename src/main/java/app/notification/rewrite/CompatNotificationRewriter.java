package app.notification.rewrite;

import platform.system.NotificationRefs;

import platform.widget.RemoteViewRefs;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.StringDecryptor;

import app.plugin.manager.PackageManagerProxy;

import app.channel.NotificationChannels;

public class CompatNotificationRewriter extends PluginNotificationRewriter {

    public static final String defaultChannelId = "";

    @Override
    public boolean rewrite(int i, Notification notification, String packageName) {
        boolean result;
        Context pluginContext = createPluginContext(packageName);
        if (Build.VERSION.SDK_INT >= 26 && KLPluginCoreJava.getInstance().getTargetSdkVersion() >= 26
                && TextUtils.isEmpty(notification.getChannelId())) {
            NotificationRefs.mChannelId.set(notification, NotificationChannels.channelName);
        }
        try {
            result = rewriteNotification(pluginContext, i, packageName, notification);
            if (!result) {
                Notification publicVersion = notification.publicVersion;
                result = rewriteNotification(pluginContext, i, packageName, publicVersion);
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public final void applyAppInfo(RemoteViews remoteViews, ApplicationInfo applicationInfo) {
        if (remoteViews != null) {
            RemoteViewRefs.mApplication.set(remoteViews, applicationInfo);
        }
    }

    public final ApplicationInfo findNotificationAppInfo(Notification notification) {
        ApplicationInfo applicationInfo = getViewAppInfo(notification.tickerView);
        if (applicationInfo != null) {
            return applicationInfo;
        }
        ApplicationInfo applicationInfo2 = getViewAppInfo(notification.contentView);
        if (applicationInfo2 != null) {
            return applicationInfo2;
        }
        ApplicationInfo applicationInfo3 = getViewAppInfo(notification.bigContentView);
        if (applicationInfo3 != null) {
            return applicationInfo3;
        }
        return getViewAppInfo(notification.headsUpContentView);
    }

    public final ApplicationInfo getViewAppInfo(RemoteViews remoteViews) {
        if (remoteViews != null) {
            return RemoteViewRefs.mApplication.get(remoteViews);
        }
        return null;
    }

    public final PackageInfo getInstalledPackageInfo(String str) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = KLPluginCoreJava.getInstance().getPackageManagerViaInstance().getPackageInfo(str, PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return packageInfo;
    }

    public final boolean rewriteNotification(Context context, int i, String str, Notification notification) {
        if (notification == null) {
            return false;
        }
        // 宿主的ApplicationInfo
        ApplicationInfo applicationInfo = getHostContext().getApplicationInfo();
        PackageInfo installedPackageInfo = getInstalledPackageInfo(str);
        PackageInfo packageInfo = PackageManagerProxy.getInstance().getPackageInfo(str, PackageManager.GET_SHARED_LIBRARY_FILES, 0);
        final boolean isDifferentInstance = installedPackageInfo != null && installedPackageInfo.versionCode == packageInfo.versionCode;
        getViewRewriter().prepareNotification(context, notification);
        getViewRewriter().rewriteIcon(notification.getSmallIcon(), context, isDifferentInstance);
        getViewRewriter().rewriteIcon(notification.getLargeIcon(), context, isDifferentInstance);
        notification.icon = applicationInfo.icon;
        // 修改targetSDK
        ApplicationInfo appInfo = isDifferentInstance ? installedPackageInfo.applicationInfo :
                packageInfo.applicationInfo;
        appInfo.targetSdkVersion = Build.VERSION_CODES.LOLLIPOP_MR1;
        applyAppInfo(notification.tickerView, appInfo);
        applyAppInfo(notification.contentView, appInfo);
        applyAppInfo(notification.bigContentView, appInfo);
        applyAppInfo(notification.headsUpContentView, appInfo);

        Object reflectObject = RefCUtils.createObjectReflect(notification).getReflectObject(StringDecryptor.decode("", ""));
        if (reflectObject != null) {
            Bundle bundle = (Bundle) reflectObject;
            bundle.putParcelable(StringDecryptor.decode("", ""), appInfo);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isDifferentInstance) {
            rewriteViews(i, notification, context);
        }
        return true;
    }
}
