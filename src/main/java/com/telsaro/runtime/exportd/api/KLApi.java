package com.telsaro.runtime.exportd.api;

import annotation.NonNull;
import annotation.Nullable2;

import android.content.Context;

import com.bytedance.shadowhook.ShadowHook;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;
import com.telsaro.runtime.exportd.lifecycle.HostInfoConfig;
import com.telsaro.runtime.exportd.lifecycle.IOnMainProcessCall;
import com.telsaro.runtime.exportd.lifecycle.IPluginActivityLifeCycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginApplicationLifecycle;
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback;
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback;
import com.telsaro.runtime.hookrouter.PluginHelper;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.xspace_engine.itf.FixupPluginCallback;

import app.crypto.StringDecryptor;

import java.lang.reflect.Member;
import java.util.List;
import java.util.Set;

import top.canyie.pine.callback.MethodHook;

public class KLApi {
    public static boolean forceLog = false;
    private static final String TAG = StringDecryptor.decode("", "");

    static {
        try {
            ShadowHook.Config config = new ShadowHook.ConfigBuilder()
                    .setMode(ShadowHook.Mode.UNIQUE)
                    .build();
            ShadowHook.init(config);
            System.loadLibrary(StringDecryptor.decode("", ""));
            System.loadLibrary(StringDecryptor.decode("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断Core是否启动
     */
    public static native boolean isCoreStarted();

    /**
     * 获取所有所安装的插件列表
     */
    public static List<InstalledPluginAppInfo> getInstalledPluginInfoList(Context context, int userId) {
        return PluginHelper.getInstalledPluginInfoList(context, userId);
    }

    /**
     * 安装插件
     *
     * @param packageName 插件packageName
     * @param userId      安装的用户区域
     */
    public static native void installByPackageAsynchronous(String packageName,  int userId, OnPluginAddCallback callback) ;

    /**
     * 安装插件
     *
     * @param packageName 插件packageName
     */
    public static native void installByPackageAsynchronousAuto(String packageName, OnPluginAddCallback callback);

    /**
     * 删除一个指定用户的插件
     */
    public static native boolean removePlugin(String packageName, int userId);

    /**
     * 杀掉一个插件
     *
     * @param processName 进程名
     */
    public static native void killPlugin(int userId, String processName);

    /**
     * 杀掉全部正在运行的插件
     */
    public static native void killAllRunningPlugins();

    /**
     * 获取当前运行的插件数量
     */
    public static native int getRunningAppProcessCount();

    /**
     * 在指定用户空间启动插件
     */
    public static native void launchPluginAsynchronous(@Nullable2 String pkgName, int userId, @Nullable2 OnPluginLaunchCallback callback);

    /**
     * 获取沙盒安装信息
     *
     * @return InstalledPluginInfo
     */
    public static native InstalledPluginInfo getInstalledPluginInfo(@Nullable2 String pkgName, int userId);

    public static native String getPluginUserPkgDirect(int userId, String pkgName);

    /**
     * 在Application的attachBaseContext中调用
     * @param base base Context
     * @param hostInfoConfig 这里可以为宿主APP添加一些配置
     */
    public static native void applicationAttachBaseContext(Context base, @NonNull HostInfoConfig hostInfoConfig);

    /**
     * 在Application的onCreate中调用
     */
    public static native void applicationOnCreate(@Nullable2 IOnMainProcessCall onMainProcessCall,
                                                  @Nullable2 IPluginApplicationLifecycle applicationLifecycle,
                                                  @Nullable2 IPluginActivityLifeCycle activityLifeCycle,
                                                  @Nullable2 IPluginTaskDescription taskDescription);

    /**
     * 获取类加载器
     */
    public static native ClassLoader getClassLoader();

    public static native void startKeepForegroundService();

    public static native void fixUpPlugin(String pkgName, FixupPluginCallback callback);

    public static native void javaHook(Member method, MethodHook callback);

    public static native boolean isCocos2djsGame(String pkgName);

    public static native boolean isPluginNeedRunInExtension(String pkgName);

    public static native boolean isGame(String pkgName, Set<String> allGameSet, Set<String> googleSeriesGamesSet);

    public static native boolean isGoogleSeries(String pkgName);
}
