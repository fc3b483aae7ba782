/*
 * Pairs a component with its LaunchEntry list, a copy-on-write list that can be iterated while it
 * changes; matches returns false when either component is null.
 */
package plugin.host;

import android.content.ComponentName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ComponentRecord {
	public ComponentName component;
	public List<LaunchEntry> launches = new CopyOnWriteArrayList();

	public ComponentRecord(ComponentName component) {
		this.component = component;
	}

	public boolean matches(ComponentName component) {
		return component != null && this.component != null ? this.component.equals(component) : false;
	}
}
