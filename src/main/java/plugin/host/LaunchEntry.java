/*
 * Ties a request code and the requesting ActivityRecord to the intent that was launched.
 */
package plugin.host;

import android.content.Intent;

public class LaunchEntry {

	public Intent intent;
	public ActivityRecord record;
	public int requestCode;

	public LaunchEntry(int requestCode, ActivityRecord record, Intent intent) {
		this.requestCode = requestCode;
		this.record = record;
		this.intent = intent;
	}
}
