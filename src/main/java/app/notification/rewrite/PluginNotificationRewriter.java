package app.notification.rewrite;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;

import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

public class PluginNotificationRewriter extends BaseNotificationRewriter {

    public final RemoteViewRewriter mRemoteViewRewriter;

    public PluginNotificationRewriter() {
        super();
        mRemoteViewRewriter = new RemoteViewRewriter(this);
    }

    @Override
    public boolean rewrite(int i, Notification notification, String packageName) {
        Context pluginContext = createPluginContext(packageName);
        if (pluginContext == null) {
            return false;
        }
        if (KLPluginClient.getInstance().isPluginInstallByPkg() && KLPluginCoreJava.getInstance().isPackageInstalledOnHost(packageName)) {
            if (notification.icon != 0) {
                getViewRewriter().rewriteIcons(pluginContext.getResources(), notification.contentView, false, notification);
                getViewRewriter().rewriteIcons(pluginContext.getResources(), notification.bigContentView, false, notification);
                notification.icon = getHostContext().getApplicationInfo().icon;
            }
            return true;
        }
        rewriteViews(i, notification, pluginContext);
        // 小图标
        if (notification.icon != 0) {
            notification.icon = getHostContext().getApplicationInfo().icon;
        }
        return true;
    }

    public Context createPluginContext(String str) {
        Context context = null;
        try {
            context = getHostContext().createPackageContext(str, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context;
    }

    public final RemoteViewRewriter getRemoteViewRewriter() {
        return mRemoteViewRewriter;
    }

    public void rewriteViews(int i, Notification notification, Context context) {
        if (notification.tickerView != null) {
            if (isKnownLayout(notification.tickerView)) {
                getViewRewriter().rewriteLayout(context, false, notification.tickerView);
            } else {
                notification.tickerView = getRemoteViewRewriter().rewriteRemoteViews(context, notification.tickerView, false, false);
            }
        }
        if (notification.contentView != null) {
            if (isKnownLayout(notification.contentView)) {
                boolean rewriteLayout = getViewRewriter().rewriteLayout(context, false, notification.contentView);
                getViewRewriter().rewriteIcons(context.getResources(), notification.contentView, rewriteLayout, notification);
            } else {
                notification.contentView = getRemoteViewRewriter().rewriteRemoteViews(context, notification.contentView, false, true);
            }
        }
        if (notification.bigContentView != null) {
            if (isKnownLayout(notification.bigContentView)) {
                getViewRewriter().rewriteLayout(context, false, notification.bigContentView);
            } else {
                notification.bigContentView = getRemoteViewRewriter().rewriteRemoteViews(context, notification.bigContentView, true, true);
            }
        }
        if (notification.headsUpContentView != null) {
            if (isKnownLayout(notification.headsUpContentView)) {
                boolean rewriteLayout = getViewRewriter().rewriteLayout(context, false, notification.headsUpContentView);
                getViewRewriter().rewriteIcons(context.getResources(), notification.contentView, rewriteLayout, notification);
            } else {
                notification.headsUpContentView = getRemoteViewRewriter().rewriteRemoteViews(context, notification.headsUpContentView, false, false);
            }
        }
    }
}
