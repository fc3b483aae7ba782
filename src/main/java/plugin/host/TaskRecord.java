/*
 * Keeps one task's activity list, oldest first with the top last, together with its id, flags,
 * affinity and root intent. Lookups scan that list under its lock. findUnfinished returns the
 * lowest unfinished record, getActivity returns the highest one (finished records are skipped
 * unless includeFinished is set), and markAllFinished flags every record. toTaskBean reports the
 * root and top components, or null for an empty task.
 */
package plugin.host;

import android.content.ComponentName;
import android.content.Intent;

import com.telsaro.runtime.ipc_data.task.PluginTaskBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskRecord {
	public int taskId;
	public int flags;
	public String affinity;
	public final List<ActivityRecord> activities = new ArrayList();
	public Intent rootIntent;

	public TaskRecord(int taskId, int flags, String affinity, Intent rootIntent) {
		this.taskId = taskId;
		this.flags = flags;
		this.affinity = affinity;
		this.rootIntent = rootIntent;
	}

	public void markAllFinished() {
		synchronized(activities) {
			Iterator cls = activities.iterator();

			while(cls.hasNext()) {
				((ActivityRecord)cls.next()).finished = true;
			}

		}
	}

	public PluginTaskBean toTaskBean() {
		int activityCount = activities.size();
		if (activityCount <= 0) {
			return null;
		} else {
			// The top is the last entry whether finished or not; rootIntent must be non-null here.
			ComponentName topComponentName = ((ActivityRecord)activities.get(activityCount - 1)).component;
			return new PluginTaskBean(taskId, rootIntent, rootIntent.getComponent(), topComponentName);
		}
	}

	public ActivityRecord findUnfinished() {
		synchronized(activities) {
			for(int i = 0; i < activities.size(); ++i) {
				ActivityRecord record = activities.get(i);
				if (!record.finished) {
					return record;
				}
			}

			return null;
		}
	}

	public ActivityRecord getTopActivity() {
		return getActivity(false);
	}

	public ActivityRecord getActivity(boolean includeFinished) {
		synchronized(activities) {
			if (activities.isEmpty()) {
				return null;
			} else {
				// With includeFinished true, the last entry is returned whenever the list is
				// non-empty.
				for(int i = activities.size() - 1; i >= 0; --i) {
					ActivityRecord record = activities.get(i);
					if (includeFinished || !record.finished) {
						return record;
					}
				}

				return null;
			}
		}
	}

	// True when no initialized activity is still unfinished.
	public boolean isAllFinished() {
		// Records not yet initialized are skipped, so a task holding only launching records, or no
		// records, counts as all finished.
		Iterator cls = activities.iterator();

		ActivityRecord activityRecord;
		do {
			do {
				if (!cls.hasNext()) {
					return true;
				}

				activityRecord = (ActivityRecord)cls.next();
			} while(!activityRecord.initialized);
		} while(activityRecord.finished);

		return false;
	}
}
