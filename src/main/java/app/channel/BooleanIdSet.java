/*
 * Tracks which integer ids are marked; add returns true only when the id was not already marked,
 * and remove clears the mark.
 */
package app.channel;

import android.util.SparseBooleanArray;

public class BooleanIdSet {
    public SparseBooleanArray flags;

    public BooleanIdSet(int initialCapacity) {
        flags = new SparseBooleanArray(initialCapacity);
    }

    public boolean add(int id) {
        if (!flags.get(id)) {
            flags.put(id, true);
            return true;
        }
        return false;
    }

    public void remove(int id) {
        flags.put(id, false);
    }
}
