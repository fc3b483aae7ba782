/*
 * Describes one running plugin process and is also its binder. getPluginProcessBean copies the
 * user id, process id, package and process name into a bean and passes this object as the binder.
 * The simulated user is derived from userId at construction. kill stops the process by pid and
 * then clears the names and client.
 */
package plugin.host;

import android.os.Binder;
import android.os.IInterface;

import com.telsaro.runtime.ipc_data.plugin.IKLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;

import app.crypto.StringDecryptor;
import app.preset.util.PresetActivityHelper;

import common_tools.toolsset.ishouy.debug.DebugLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class PluginProcess extends Binder {
	public String packageName;
	public String pluginName;
	public IInterface remoteInterface;
	public int pid;
	public int userId;
	public int appId;
	public int simulatedUid;
	public int callingUid;
	public Set<String> activePackages = Collections.synchronizedSet(new HashSet<>());
	public IKLPluginClient client;
	/**
	 * Starts at a count of one, so a single countDown releases every waiter.
	 */
	public CountDownLatch readyLatch = new CountDownLatch(1);

	public PluginProcess(String packageName, String processName, int userId, int processId, int callingUid) {
		this.packageName = packageName;
		this.userId = userId;
		// appId holds the processId argument. getPluginProcessBean reports it as processId, and
		// getPresetProviderAuthority derives the host key from it.
		this.appId = processId;
		this.simulatedUid = PluginSimulatedUser.getUserIdFromUid(userId);
		this.callingUid = callingUid;
		this.pluginName = processName;
	}

	public int getPluginKCallingUid() {
		return this.callingUid;
	}

	public PluginProcessBean getPluginProcessBean() {
		PluginProcessBean pluginProcessBean = new PluginProcessBean();
		pluginProcessBean.userId = this.userId;
		pluginProcessBean.processId = this.appId;
		pluginProcessBean.packageName = this.packageName;
		pluginProcessBean.processName = this.pluginName;
		pluginProcessBean.binder = this;
		return pluginProcessBean;
	}

	public String getPresetProviderAuthority() {
		return PresetActivityHelper.getHostKey(this.appId);
	}

	public void kill() {
		try {
			android.os.Process.killProcess(this.pid);
			DebugLog.debugLogw(StringDecryptor.decode("", "") + this.pid);
			// The names and client are cleared only if killProcess and the log call did not throw.
			this.packageName = null;
			this.pluginName = null;
			this.client = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else {
			PluginProcess pluginProcess = (PluginProcess)obj;
			// Equality uses only the process name, so records with the same name but different
			// pids or users compare equal, and killed ones with null names match each other.
			return Objects.equals(this.pluginName, pluginProcess.pluginName);
		}
	}
}
