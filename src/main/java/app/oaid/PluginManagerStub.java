/*
 * Installs apps from the device as plugins, removes them, answers install-state queries and saves
 * the installed set across restarts. An install copies the APK to klplugin/app/<package>/base.apk
 * and parses the copy. It registers the parsed package together with its
 * PluginPackageConfigAndUserState in PluginPkgCache, creates per-user data directories and then
 * rewrites packages.dat. On start-up, scanAllPlugins reads packages.dat and parses each stored APK
 * again to rebuild the cache. Per-user lookups go through WindowManagerStub, which reads the same
 * PluginPkgCache.pluginPackages map, and every pass over that map holds its lock.
 */
package app.oaid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;

import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.app.IKLPluginAppManager;
import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;
import com.telsaro.runtime.xspace_engine.pm.parser.PackageParserHelper;
import com.telsaro.runtime.xspace_engine.pm.parser.PluginPkgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecryptor;
import app.plugin2.PluginPkgCache;
import common_tools.toolsset.ishouy.debug.DebugLog;
import fixup.FixupCallbacks;

/**
 * 插件的应用管理服务（主进程）：把设备上的应用作为插件安装（APK 复制到宿主的存储、解析、按插件用户登记），
 * 卸载、查询，并把已安装的插件记到磁盘上，重启后由 {@link #scanAllPlugins()} 读回。
 */
public class PluginManagerStub extends IKLPluginAppManager.Stub {
    public static final String TAG = "PluginManagerStub";
    /** 插件 appId 的起点（同系统的第一个应用 uid） */
    public static final int FIRST_APP_ID = 10000;

    /**
     * Stays null until init() runs, so getInstance() callers must come after init().
     */
    public static PluginManagerStub instance;

    public final Context context;

    public PluginManagerStub(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create only one instance, and later calls leave the
     * existing one in place.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new PluginManagerStub(KLPluginCoreJava.getInstance().hostContext);
        }
    }

    public static PluginManagerStub getInstance() {
        return instance;
    }

    //<editor-fold desc="存储">
    public static File getRootDir() {
        // Every path below hangs off this directory in the host's internal files dir, so plugin
        // APKs and data live in the host's own storage.
        return new File(KLPluginCoreJava.getInstance().hostContext.getFilesDir(), "klplugin");
    }

    /** 插件包的 APK 所在目录 */
    public static File getAppDir(String packageName) {
        return new File(new File(getRootDir(), "app"), packageName);
    }

    public static File getApkFile(String packageName) {
        return new File(getAppDir(packageName), "base.apk");
    }

    /** 插件在一个插件用户下的数据目录 */
    public static File getDataDir(int userId, String packageName) {
        // For example, user 0 and package com.example give files/klplugin/data/0/com.example.
        return new File(new File(new File(getRootDir(), "data"), String.valueOf(userId)), packageName);
    }

    public static File getPersistenceFile() {
        return new File(getRootDir(), "packages.dat");
    }

    /**
     * Deletes depth first so each directory is empty before its own delete. listFiles returns null
     * for a plain file or a missing path, so those fall straight through to delete, which just
     * returns false when nothing is there.
     */
    public static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
    //</editor-fold>

    //<editor-fold desc="持久化">

    /** 把已安装插件包的环境配置写到磁盘 */
    public void savePersistenceData() {
        // Format: an int count, then that many PluginPackageConfigAndUserState records.
        // scanAllPlugins reads them back in the same order.
        Parcel parcel = Parcel.obtain();
        try {
            // The lock is held while the count and the records are written, so an install or
            // removal on another thread can't make them disagree.
            synchronized (PluginPkgCache.pluginPackages) {
                parcel.writeInt(PluginPkgCache.pluginPackages.size());
                for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                    ((PluginPackageConfigAndUserState) pp.packageState).writeToParcel(parcel, 0);
                }
            }
            File file = getPersistenceFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole file is rewritten on each save, so it always reflects the current
                // cache rather than a log of changes.
                out.write(parcel.marshall());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    /** 读回磁盘上记下的插件包，重新解析它们的 APK 并登记 */
    public void scanAllPlugins() {
        File file = getPersistenceFile();
        if (!file.isFile()) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end of the data, so it must be reset before
            // anything can be read.
            parcel.setDataPosition(0);
            int count = parcel.readInt();
            for (int i = 0; i < count; i++) {
                PluginPackageConfigAndUserState state = PluginPackageConfigAndUserState.CREATOR.createFromParcel(parcel);
                File apk = getApkFile(state.packageName);
                try {
                    // Each APK is parsed again from the stored copy. Only the config and user
                    // state come from the file.
                    PluginPkgCache.installPackage(PackageParserHelper.parsePackage(apk, context.getPackageManager()), state);
                } catch (Exception e) {
                    // A package whose APK is missing or fails to parse is skipped. It is no longer
                    // in the cache, so the next savePersistenceData leaves it out of the file.
                    Log.w(TAG, "drop " + state.packageName, e);
                }
            }
        } catch (Exception e) {
            // A read or format error stops the loop, and packages already registered stay
            // registered.
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }
    //</editor-fold>

    //<editor-fold desc="安装">

    private int nextAppId() {
        // One past the largest appId in use, and never below 10000. With appIds 10000 and 10003
        // installed this returns 10004, and with no packages it returns 10000.
        int appId = FIRST_APP_ID;
        synchronized (PluginPkgCache.pluginPackages) {
            for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                appId = Math.max(appId, WindowManagerStub.getAppId(pp) + 1);
            }
        }
        return appId;
    }

    /**
     * 安装一个插件包：pluginName 为设备上已安装应用的包名，或 APK 文件的路径。
     * 首次安装时装给插件用户 0；已安装过的包重新复制、解析，各用户的安装状态保留。
     */
    public InstallPluginResult installPackage(String pluginName, InstallPluginConfig config) {
        // success is set only after every step below has passed, so any exception leaves a failed
        // result carrying a message.
        InstallPluginResult result = InstallPluginResult.create(null, pluginName);
        try {
            File source = new File(pluginName);
            // An existing file path is used as the APK, and anything else is looked up as an
            // installed package name, which throws NameNotFoundException if absent.
            if (!source.isFile()) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pluginName, 0);
                source = new File(appInfo.sourceDir);
            }
            PackageManager pm = context.getPackageManager();
            // The source is parsed first only to learn the package name, which decides where the
            // copy goes.
            String packageName = PackageParserHelper.parsePackage(source, pm).packageName;
            File apk = getApkFile(packageName);
            apk.getParentFile().mkdirs();
            File temp = new File(apk.getParentFile(), "base.apk.tmp");
            // Copying into a temporary file and then moving it means base.apk is replaced only
            // once the copy has finished.
            Files.copy(source.toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(temp.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The package is parsed again from the stored copy, so the registered package refers
            // to that copy rather than to the source.
            PluginPkgBean pp = PackageParserHelper.parsePackage(apk, pm);

            PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
            result.update = state != null;
            if (state == null) {
                // On a first install the package gets a fresh appId and is marked installed for
                // plugin user 0.
                state = new PluginPackageConfigAndUserState(packageName, nextAppId(), config);
                state.setUserInstalled(0, true);
            } else {
                // On an update the appId and per-user install flags stay as they were, and only
                // the config is replaced.
                state.pluginConfig = config;
            }
            PluginPkgCache.installPackage(pp, state);
            for (int userId : state.getInstalledUsers()) {
                getDataDir(userId, packageName).mkdirs();
            }
            savePersistenceData();
            result.packageName = packageName;
            // Reports the first installed user, or 0 when the state lists none.
            result.userId = state.getInstalledUsers().length > 0 ? state.getInstalledUsers()[0] : 0;
            result.success = true;
        } catch (PackageManager.NameNotFoundException e) {
            result.msg = "package not found: " + pluginName;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any other failure puts the full stack trace into the message returned to the caller.
            result.msg = Log.getStackTraceString(e);
        }
        DebugLog.debugLogd(TAG, "install " + pluginName + " " + result.success + " " + result.msg);
        return result;
    }

    @Override
    public void installPluginWithConfig(String pluginName, InstallPluginConfig config, ResultReceiver receiver) {
        InstallPluginResult result = installPackage(pluginName, config);
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(StringDecryptor.decode("", ""), result);
            // Result code 0 means success and -1 means failure, and the full result travels in the
            // bundle under a key from StringDecryptor.
            receiver.send(result.success ? 0 : -1, bundle);
        }
    }

    @Override
    public boolean installPluginByPackageUserId(int userId, String packageName) {
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        // Only adds a user to a package that is already installed. The APK is not copied or parsed
        // again, and negative user ids are refused.
        if (state == null || userId < 0) {
            return false;
        }
        state.setUserInstalled(userId, true);
        getDataDir(userId, packageName).mkdirs();
        savePersistenceData();
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="卸载">

    private void removePackage(String packageName) {
        // The state is read before PluginPkgCache.removePackage because it supplies the list of
        // users whose data dirs must be deleted.
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        if (state != null) {
            for (int userId : state.getInstalledUsers()) {
                deleteFiles(getDataDir(userId, packageName));
            }
        }
        PluginPkgCache.removePackage(packageName);
        deleteFiles(getAppDir(packageName));
    }

    @Override
    public boolean uninstallPluginByPackageUserId(String packageName, int userId) {
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        // Returns false when the package is unknown or not installed for this user.
        if (state == null || !state.isUserInstalled(userId)) {
            return false;
        }
        state.setUserInstalled(userId, false);
        deleteFiles(getDataDir(userId, packageName));
        // Removing the last user removes the whole package, including its APK directory.
        if (state.getInstalledUsers().length == 0) {
            removePackage(packageName);
        }
        savePersistenceData();
        return true;
    }

    @Override
    public boolean uninstallPluginForAllUser(String packageName) {
        if (PluginPkgCache.getPackage(packageName) == null) {
            return false;
        }
        removePackage(packageName);
        savePersistenceData();
        return true;
    }

    @Override
    public boolean cleanPluginInstallData(String packageName, int userId) {
        // The data dir is wiped and recreated empty. The result is mkdirs' answer, true when the
        // directory was created again.
        if (!isUserPluginInstalled(userId, packageName)) {
            return false;
        }
        File dataDir = getDataDir(userId, packageName);
        deleteFiles(dataDir);
        return dataDir.mkdirs();
    }

    /** 修复：删去复制的 APK，把环境配置交回调用方按原配置重新安装 */
    @Override
    public void deleteSomethingOrder2Fix(String packageName, FixupCallbacks callback) throws android.os.RemoteException {
        // Only base.apk is deleted. The data dirs and the cache entry stay. An unknown package
        // deletes nothing and still calls back with a null state and false.
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        if (state != null) {
            deleteFiles(getApkFile(packageName));
        }
        if (callback != null) {
            callback.onPluginFixup(state, state != null);
        }
    }
    //</editor-fold>

    //<editor-fold desc="查询">

    public static InstalledPluginInfo toInstalledPluginInfo(PluginPkgBean pp) {
        // The cast assumes each cached package carries a PluginPackageConfigAndUserState. A null
        // config counts as installedByPkg true.
        PluginPackageConfigAndUserState state = (PluginPackageConfigAndUserState) pp.packageState;
        InstalledPluginInfo info = new InstalledPluginInfo(pp.packageName,
                state.pluginConfig == null || state.pluginConfig.installedByPkg, 0, state.appId, pp.pkg.splitCodePaths);
        info.setInstalledUsers(state.getInstalledUsers());
        return info;
    }

    @Override
    public InstalledPluginInfo getInstalledPluginInfo(String packageName, int userId) {
        // Null when the package isn't installed for that user.
        PluginPkgBean pp = WindowManagerStub.getUserPackage(packageName, userId);
        return pp == null ? null : toInstalledPluginInfo(pp);
    }

    @Override
    public List<InstalledPluginInfo> getInstalledPluginInfoList(int userId) {
        List<InstalledPluginInfo> result = new ArrayList<>();
        for (PluginPkgBean pp : WindowManagerStub.getUserPackages(userId)) {
            result.add(toInstalledPluginInfo(pp));
        }
        return result;
    }

    @Override
    public boolean isPluginInstalled(String packageName) {
        // True if the package is installed for any user, unlike isUserPluginInstalled, which
        // checks a single user.
        return PluginPkgCache.getPackage(packageName) != null;
    }

    @Override
    public boolean isUserPluginInstalled(int userId, String packageName) {
        return WindowManagerStub.getUserPackage(packageName, userId) != null;
    }

    @Override
    public int[] getInstalledPluginUsers(String packageName) {
        PluginPackageConfigAndUserState state = PluginPkgCache.getPackageState(packageName);
        // An unknown package gives an empty array rather than null.
        return state == null ? new int[0] : state.getInstalledUsers();
    }

    @Override
    public int getUidForSharedUser(String sharedUserName) {
        // Returns the uid of the first package that declares this shared user id, built for plugin
        // user 0. A null name or no match gives -1.
        synchronized (PluginPkgCache.pluginPackages) {
            for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                if (sharedUserName != null && sharedUserName.equals(pp.pkg.mSharedUserId)) {
                    return PluginSimulatedUser.makeUid(0, WindowManagerStub.getAppId(pp));
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isPluginLaunched(int uid, String packageName) {
        // The plugin user id is taken from the uid before the running check.
        return app.plugin.manager.PluginActivityManager.getInstance()
                .isPluginRunning2(packageName, PluginSimulatedUser.getUserIdFromUid(uid));
    }

    /** 插件查询设备上的其他应用时，不按插件自己的答 */
    @Override
    public boolean isQueryOutsidePackageInfo(String packageName) {
        return false;
    }

    /** 没有扩展进程：插件都在宿主的预置进程中运行 */
    @Override
    public boolean isPluginNeedRunInExtension(String packageName) {
        return false;
    }

    /** 没有把插件装进宿主的扩展包：不做什么 */
    @Override
    public void installAppToHost(String packageName, String compiledDex, int numVersion) {
    }
    //</editor-fold>
}
