/*
 * Maps a string key plus an int sub-key to a value, keeping one SparseArray per string key. put
 * creates that array on first use. remove deletes the inner array once it becomes empty, so
 * removals leave no empty buckets in getMap.
 */
package plugin.host;

import android.util.ArrayMap;
import android.util.SparseArray;

public class DualKeyMap<E> {

	public final ArrayMap<String, SparseArray<E>> entries = new ArrayMap();

	public ArrayMap<String, SparseArray<E>> getMap() {
		return entries;
	}

	public E get(String key, int subKey) {
		SparseArray<E> items = entries.get(key);
		if (items == null) {
			return null;
		} else {
			return items.get(subKey);
		}
	}

	public E put(String key, int subKey, E value) {
		SparseArray<E> items = entries.get(key);
		if (items == null) {
			entries.put(key, items = new SparseArray(2));
		}

		items.put(subKey, value);
		return value;
	}

	public E remove(String key, int subKey) {
		SparseArray<E> items = entries.get(key);
		Object removed = null;
		if (items != null) {
			int index = items.indexOfKey(subKey);
			if (index >= 0) {
				removed = items.valueAt(index);
				items.removeAt(index);
			}

			if (items.size() == 0) {
				entries.remove(key);
			}
		}

		// Returns null when either key is absent.
		return (E) removed;
	}
}
