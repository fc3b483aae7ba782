/*
 * Holds the host-side state of one plugin activity. The constructor stores the intent, resolved
 * info and caller token. Its component is built from targetActivity when one is set, otherwise
 * from the activity name. init(process) only attaches a process and leaves initialized false.
 * init(task, process, token) also sets the task and host token and marks the record initialized,
 * which TaskRecord.isAllFinished relies on.
 */
package plugin.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public class ActivityRecord extends Binder {
	public ComponentName component;
	public Intent intent;
	public int uid;
	public ActivityInfo info;
	public int launchFlags = 0;
	public LaunchEntry pending;
	public Bundle extras;
	public boolean initialized = false;

	public boolean finished;
	public TaskRecord task;
	public String packageName;
	public LaunchMode launchMode = LaunchMode.NONE;
	public PluginProcess process;
	public IBinder token;
	public IBinder clientToken;

	public ActivityRecord(int uid, Intent intent, ActivityInfo info, IBinder token) {
		this.uid = uid;
		this.intent = intent;
		this.info = info;
		this.component = info.targetActivity != null ? new ComponentName(info.packageName, info.targetActivity) : new ComponentName(info.packageName, info.name);
		this.clientToken = token;
	}

	public void init(PluginProcess process) {
		this.process = process;
	}

	public void init(TaskRecord task, PluginProcess process, IBinder token) {
		this.task = task;
		this.process = process;
		this.token = token;
		this.initialized = true;
	}

	// No process is attached until the activity has been launched.
	public boolean isLaunching() {
		return process == null;
	}
}
