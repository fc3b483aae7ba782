/*
 * Answers the clones' installer-session calls in the main process while keeping no sessions.
 * createSession returns -1, lookups give null or a new empty list, and every update, abandon,
 * callback and permission call does nothing. init must run with a context before getInstance
 * returns non-null, and later init calls keep the first instance and its context.
 */
package app.oaid;

import android.content.Context;
import android.content.pm.IPackageInstallerCallback;
import android.content.pm.IPackageInstallerSession;
import android.graphics.Bitmap;

import com.telsaro.runtime.ipc_data.installer.PluginSessionBean;
import com.telsaro.runtime.ipc_data.installer.PluginSessionConfig;
import com.telsaro.runtime.xspace_engine.mod.manager.installer.service.IKLPluginPackageInstallerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件的安装会话服务（主进程），由包管理服务的 getPackageInstaller 交给插件。
 * 插件自己发起的安装会话不受理：没有会话，创建会话得 -1。
 */
public class PackageManagerStub extends IKLPluginPackageInstallerManager.Stub {
    public static PackageManagerStub instance;

    public final Context context;

    public PackageManagerStub(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PackageManagerStub(context);
        }
    }

    public static PackageManagerStub getInstance() {
        return instance;
    }

    @Override
    public int createSession(PluginSessionConfig config, String installerPackageName, int userId) {
        // -1 is returned for every config, installer package and user.
        return -1;
    }

    @Override
    public void updateSessionAppIcon(int sessionId, Bitmap appIcon) {
    }

    @Override
    public void updateSessionAppLabel(int sessionId, String appLabel) {
    }

    @Override
    public void abandonSession(int sessionId) {
    }

    @Override
    public IPackageInstallerSession openSession(int sessionId) {
        // No session object is ever handed out, so no session id can be opened for writing.
        return null;
    }

    @Override
    public PluginSessionBean getSessionInfo(int sessionId) {
        return null;
    }

    @Override
    public List<PluginSessionBean> getAllSessions(int userId) {
        // A new list on each call, so callers may change it without touching anything shared.
        return new ArrayList<>();
    }

    @Override
    public List<PluginSessionBean> getMySessions(String installerPackageName, int userId) {
        return new ArrayList<>();
    }

    @Override
    public void registerCallback(IPackageInstallerCallback callback, int userId) {
    }

    @Override
    public void unregisterCallback(IPackageInstallerCallback callback) {
    }

    @Override
    public void setPermissionsResult(int sessionId, boolean accepted) {
    }
}
