/*
 * Checks DualKeyMap, which is keyed by a process name and an int user id, through put, get, remove
 * and getMap. The main case: a name stays in the outer map until its last user is removed.
 */
package plugin.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The process table of the runtime: a record per (process name, user id). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DualKeyMapTest {

    @Test
    public void removingTheLastUserOfANameDropsTheName() {
        DualKeyMap<String> table = new DualKeyMap<>();
        table.put("com.example:p", 0, "user0");
        table.put("com.example:p", 10, "user10");

        assertEquals("user10", table.get("com.example:p", 10));
        assertNull(table.get("com.example:p", 11));
        // A missing user under a known name gives null from both get and remove and leaves the
        // other entries in place, as the removal of user 0 below shows.
        assertNull(table.remove("com.example:p", 11));

        assertEquals("user0", table.remove("com.example:p", 0));
        // The name stays in getMap while user 10 remains, and is dropped once that last user is
        // removed.
        assertTrue(table.getMap().containsKey("com.example:p"));
        assertEquals("user10", table.remove("com.example:p", 10));
        assertFalse(table.getMap().containsKey("com.example:p"));
    }
}
