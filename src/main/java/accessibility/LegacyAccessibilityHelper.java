package accessibility;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessibilityHelper extends AccessibilityHelper {

    @Override
    public void makeAccessible(final AccessibleObject object) {
        object.setAccessible(true);
    }
}
