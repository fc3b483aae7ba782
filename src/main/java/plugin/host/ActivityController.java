package plugin.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telsaro.runtime.ipc_data.task.PluginTaskBean;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.channel.IntentBinderUtils;
import app.channel.ProxyIntentUtils;
import app.intent.IntentArgs;
import app.oaid.PluginActivityManagerService;
import app.shortcut2.ShortcutConstants;

/**
 * The clones' activity stacks, kept by the activity manager service in the main process: each started
 * activity is an {@link ActivityRecord} in a {@link TaskRecord}, launched as the preset activity of the
 * preset slot that runs its process.
 */
public class ActivityController {
    /** Extra of the proxy intent that holds the activity's record (handed back by pluginActivityOnCreated). */
    public static final String KEY_RECORD = "plugin.host.record";
    /** The preset activity of slot N is this class name followed by N. */
    public static final String PRESET_ACTIVITY =
            "com.telsaro.runtime.xspace_app.plugin.preset.component.activity.PluginPresetActivity$PluginPresetActivity";

    private final PluginActivityManagerService service;
    private final SparseArray<TaskRecord> tasks = new SparseArray<>();
    private int nextTaskId = 1;

    public ActivityController(PluginActivityManagerService service) {
        this.service = service;
    }

    public synchronized int startActivity(int userId, Intent intent, ActivityInfo info, IBinder resultTo,
                                          Bundle options, String resultWho, int requestCode) {
        PluginProcess process = service.startPluginPresetProcessIfNeed(
                ProxyIntentUtils.getProcessNameOrDefault(info), userId, info.packageName, -1);
        if (process == null) {
            return ShortcutConstants.START_INTENT_NOT_RESOLVED_CODE;
        }
        ActivityRecord record = new ActivityRecord(userId, intent, info, resultTo);
        record.packageName = info.packageName;
        record.launchFlags = intent.getFlags();
        ActivityRecord caller = findRecord(userId, resultTo);
        if (caller != null && requestCode >= 0) {
            record.pending = new LaunchEntry(requestCode, caller, intent);
        }
        if (caller != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            record.task = caller.task;
        }
        record.init(process);

        Intent proxy = new Intent();
        proxy.setClassName(KLPluginCoreJava.getInstance().hostPackageName,
                PRESET_ACTIVITY + process.appId);
        IntentArgs.putValues(proxy, userId, info.packageName, intent);
        IntentBinderUtils.putBinderExtra(proxy, KEY_RECORD, record);
        proxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KLPluginCoreJava.getInstance().hostContext.startActivity(proxy, options);
        return 0;
    }

    public int startActivities(int userId, Intent[] intents, ActivityInfo[] infos, String[] resolvedTypes,
                               IBinder resultTo, Bundle options) {
        int result = 0;
        for (int i = 0; i < intents.length && result >= 0; i++) {
            result = startActivity(userId, intents[i], infos[i], i == 0 ? resultTo : null, options, null, -1);
        }
        return result;
    }

    /** The preset activity of [record] was created in [process] with the host's [token]: it joins its task. */
    public synchronized void createActivity(PluginProcess process, IBinder token, int userId, ActivityRecord record) {
        if (record == null) {
            return;
        }
        TaskRecord task = record.task;
        if (task == null) {
            task = new TaskRecord(nextTaskId++, record.launchFlags, record.info.taskAffinity, record.intent);
            tasks.put(task.taskId, task);
        }
        record.init(task, process, token);
        synchronized (task.activities) {
            task.activities.add(record);
        }
    }

    public synchronized ActivityRecord destroyActivity(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        if (record != null) {
            record.finished = true;
            removeRecord(record);
        }
        return record;
    }

    /** A resumed activity is the top of its task. */
    public synchronized void resumeActivity(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        if (record != null) {
            synchronized (record.task.activities) {
                record.task.activities.remove(record);
                record.task.activities.add(record);
            }
        }
    }

    public synchronized void finishActivity(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        if (record != null) {
            record.finished = true;
        }
    }

    /** Finishes the activity of [token] and those below it in its task with the same affinity. */
    public synchronized boolean finishActivityAffinity(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        if (record == null) {
            return false;
        }
        synchronized (record.task.activities) {
            for (ActivityRecord other : record.task.activities) {
                if (TextUtils.equals(other.info.taskAffinity, record.info.taskAffinity)) {
                    other.finished = true;
                }
                if (other == record) {
                    break;
                }
            }
        }
        return true;
    }

    public synchronized ComponentName getCallingActivity(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        return record != null && record.pending != null ? record.pending.record.component : null;
    }

    public String getCallingPackage(int userId, IBinder token) {
        ComponentName caller = getCallingActivity(userId, token);
        return caller != null ? caller.getPackageName() : null;
    }

    public synchronized ComponentName getActivityClassForToken(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        return record != null ? record.component : null;
    }

    public synchronized String getPackageNameByTokenUserId(int userId, IBinder token) {
        ActivityRecord record = findRecord(userId, token);
        return record != null ? record.packageName : null;
    }

    public synchronized PluginTaskBean getPluginTaskBean(int taskId) {
        TaskRecord task = tasks.get(taskId);
        return task != null ? task.toTaskBean() : null;
    }

    /** The activities of a dead process are gone from their tasks. */
    public synchronized void onProcessDied(PluginProcess process) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            TaskRecord task = tasks.valueAt(i);
            synchronized (task.activities) {
                for (int j = task.activities.size() - 1; j >= 0; j--) {
                    ActivityRecord record = task.activities.get(j);
                    if (record.process == process) {
                        record.finished = true;
                        task.activities.remove(j);
                    }
                }
            }
            if (task.activities.isEmpty()) {
                tasks.removeAt(i);
            }
        }
    }

    /** Before a process is killed: the same as its death. */
    public void cleanupProcess(PluginProcess process) {
        onProcessDied(process);
    }

    /** The record that a clone's activity [token] (the record itself, or the host's token) stands for. */
    private ActivityRecord findRecord(int userId, IBinder token) {
        if (token == null) {
            return null;
        }
        for (int i = 0; i < tasks.size(); i++) {
            TaskRecord task = tasks.valueAt(i);
            synchronized (task.activities) {
                for (ActivityRecord record : task.activities) {
                    if (record.uid == userId && (record == token || record.token == token)) {
                        return record;
                    }
                }
            }
        }
        return null;
    }

    private void removeRecord(ActivityRecord record) {
        TaskRecord task = record.task;
        if (task == null) {
            return;
        }
        synchronized (task.activities) {
            task.activities.remove(record);
        }
        if (task.activities.isEmpty()) {
            tasks.remove(task.taskId);
        }
    }
}
