package plugin.install;

import androidx.annotation.Nullable;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.crypto.StringDecryptor;
import app.plugin.manager.PluginActivityManager;

import com.telsaro.runtime.exportd.api.KLApi;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;
import com.telsaro.runtime.exportd.lifecycle.HostInfoConfig;
import com.telsaro.runtime.exportd.lifecycle.IOnMainProcessCall;
import com.telsaro.runtime.exportd.lifecycle.IPluginActivityLifeCycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginApplicationLifecycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback;
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.app.AppUtils;
import common_tools.toolsset.ishouy.debug.DebugLog;

import java.io.IOException;

import plugin.user.UserIdManager;

public class PluginManager {
    public static final String TAG = StringDecryptor.decode("", "");

    // 最近一次启动结果
    public static Boolean lastLaunchResult = null;
    public static String lastLaunchMessage = "";

    // 根据进程类型配置插件生命周期等插件支持信息
    public static void setupPluginCallbacks(@Nullable IOnMainProcessCall pOnMainProcessCall, @Nullable IPluginApplicationLifecycle appLifecycle, @Nullable IPluginActivityLifeCycle pActivityLifeCycle, @Nullable IPluginTaskDescription pTaskDescription) {
        int processType = KLPluginCoreJava.getInstance().processType;
        if (processType != 2) {
            if (processType == 3) {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

                if (pOnMainProcessCall != null) {
                    pOnMainProcessCall.onMainProcess();
                }
            }
        } else {
            // 配置回调
            KLPluginCoreJava.getInstance().applicationLifecycle = appLifecycle;
            KLPluginCoreJava.getInstance().activityLifecycle = pActivityLifeCycle;
            KLPluginCoreJava.getInstance().taskDescription = pTaskDescription == null ? new NumberedTaskDescription() : pTaskDescription;
            KLPluginCoreJava.getInstance().requestInstallCallback = new PluginInstallCallback(KLPluginCoreJava.getInstance().hostContext);
        }
    }

    // 安装插件
    public static void installPlugin(String packageName, int userId, boolean isNewManageUserId, OnPluginAddCallback pOnPluginAddCallback) {
        String pluginApkPath = AppUtils.INSTANCE.getApkPath(KLPluginCoreJava.getInstance().hostContext, packageName);
        String rawAppName = AppUtils.INSTANCE.getAppName(KLPluginCoreJava.getInstance().hostContext, packageName);
        int manageUserIdAutoInstall = -1;
        try {
            // 如果此安装过了
            InstalledPluginInfo installedPluginInfo = KLPluginCoreJava.getInstance().getInstalledPluginInfo(packageName, 0);
            if (installedPluginInfo != null) {
                //
                // 进行注册信息
                //
                try {
                    Integer installIndexUserId;
                    if (isNewManageUserId) {
                        // 使用自动分配ID
                        installIndexUserId = UserIdManager.INSTANCE.installOnFreeUserId(installedPluginInfo);
                    } else {
                        // 不使用自动分配ID
                        installIndexUserId = UserIdManager.INSTANCE.installForUserId(installedPluginInfo, userId);
                    }
                    manageUserIdAutoInstall = installIndexUserId != null ? installIndexUserId : -1;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    manageUserIdAutoInstall = -1;
                }
                final InstallPluginResult ret = new InstallPluginResult();
                ret.packageName = packageName;
                ret.success = manageUserIdAutoInstall != -1;
                ret.update = false;
                ret.userId = isNewManageUserId ? manageUserIdAutoInstall : userId;
                if (!ret.success) {
                    ret.msg = StringDecryptor.decode("", "");
                }
                pOnPluginAddCallback.onAddPluginCompleted(ret, new InstalledPluginAppInfo(KLPluginCoreJava.getInstance().hostContext, installedPluginInfo, ret.userId, rawAppName));
            }
            // 首次安装
            else {
                //
                // 进行安装
                //
                KLPluginCoreJava.getInstance().installPlugin(pluginApkPath, InstallPluginConfig.create(true, false), pInstallPluginResult -> notifyPluginAdded(pOnPluginAddCallback, packageName, isNewManageUserId, userId, rawAppName, pInstallPluginResult));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            InstallPluginResult ret = new InstallPluginResult();
            ret.packageName = packageName;
            ret.success = false;
            ret.update = false;
            ret.msg = throwable.getMessage();
            ret.userId = isNewManageUserId ? manageUserIdAutoInstall : userId;
            pOnPluginAddCallback.onAddPluginCompleted(ret, new InstalledPluginAppInfo(KLPluginCoreJava.getInstance().hostContext, KLPluginCoreJava.getInstance().getInstalledPluginInfo(packageName, 0), ret.userId, rawAppName));
        }
    }

    //<editor-fold desc="安装回调">

    // 通知插件安装结果
    public static void notifyPluginAdded(OnPluginAddCallback pOnPluginAddCallback, String packageName, boolean isNewManageUserId, int userId, String rawAppName, InstallPluginResult pInstallPluginResult) {
        pOnPluginAddCallback.onAddPluginCompleted(pInstallPluginResult, new InstalledPluginAppInfo(KLPluginCoreJava.getInstance().hostContext, KLPluginCoreJava.getInstance().getInstalledPluginInfo(packageName, 0), isNewManageUserId ? 0 : userId, rawAppName));
    }
    //</editor-fold>

    //<editor-fold desc="初始化">
    // 任何进程初始化插件
    public static void init(Context context, HostInfoConfig hostInfoConfig) {
        try {
            DebugLog.debugLogd(StringDecryptor.decode("", "") + context);
            KLPluginCoreJava.getInstance().init(context, hostInfoConfig);
            KLPluginCoreJava.getInstance().setCrashHandler2((thread, throwable) -> handleUncaughtException(thread, throwable));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
    //</editor-fold>


    /**
     * 插件异常监控
     */
    public static void handleUncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            DebugLog.debugLoge("KLPluginCoreJava", StringDecryptor.decode("", ""));
            throwable.printStackTrace();

            if (isFatalException(throwable)) {
                PluginActivityManager.getInstance().killPluginPackage(KLPluginClient.getInstance().getCurrentPackage(), PluginSimulatedUser.getUserIdFromUid(KLPluginClient.getInstance().getPluginKUid()));
            }
        }
    }

    /**
     * 是否为致命异常（内存溢出或空指针）
     */
    public static boolean isFatalException(Throwable throwable) {
        if (!(throwable instanceof OutOfMemoryError) && !(throwable instanceof NullPointerException)) {
            if (!(throwable instanceof IOException)) {
                boolean isParseException = throwable instanceof ParseException;
            }
            return false;
        }
        return true;
    }

    //<editor-fold desc="插件的启动、卸载">
    // 启动一个插件
    public static void launchPlugin(@Nullable String packageName, int userId, @Nullable OnPluginLaunchCallback pOnPluginLaunchCallback) {
        DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + packageName + StringDecryptor.decode("", "") + userId);
        synchronized (PluginManager.class) {
            lastLaunchResult = null;
            lastLaunchMessage = "";
            try {
                if (!TextUtils.isEmpty(packageName) && userId >= 0) {
                    if (KLApi.isPluginNeedRunInExtension(packageName)) {
                        lastLaunchResult = false;
                        lastLaunchMessage = StringDecryptor.decode("", "");
                        if (pOnPluginLaunchCallback != null) {
                            pOnPluginLaunchCallback.onLaunchPluginCompleted(lastLaunchResult, lastLaunchMessage);
                        }
                    } else {
                        //启动插件主Activity
                        lastLaunchResult = PluginActivityManager.getInstance().launchPackageMainActivity(userId, packageName);
                        lastLaunchMessage = Boolean.TRUE.equals(lastLaunchResult) ? StringDecryptor.decode("", "") : StringDecryptor.decode("", "");
                        if (pOnPluginLaunchCallback != null) {
                            pOnPluginLaunchCallback.onLaunchPluginCompleted(lastLaunchResult, lastLaunchMessage);
                        }
                    }
                } else {
                    lastLaunchResult = false;
                    lastLaunchMessage = StringDecryptor.decode("", "");
                    if (pOnPluginLaunchCallback != null) {
                        pOnPluginLaunchCallback.onLaunchPluginCompleted(lastLaunchResult, lastLaunchMessage);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                if (lastLaunchResult == null) {
                    lastLaunchResult = false;
                    if (TextUtils.isEmpty(lastLaunchMessage)) {
                        lastLaunchMessage = throwable.getMessage();
                    }
                    if (pOnPluginLaunchCallback != null) {
                        pOnPluginLaunchCallback.onLaunchPluginCompleted(lastLaunchResult, lastLaunchMessage);
                    }
                }
            }
        }
    }

    public static boolean isPluginAvailable(String packageName, int userId) {
        return KLPluginCoreJava.getInstance().uninstallPluginForUser(packageName, userId);
    }
    //</editor-fold>
}
