package accessibility;

import java.lang.reflect.AccessibleObject;

/** For Java 9 and later, where the module system may refuse access: a refusal leaves the object as it was. */
public final class ModernAccessibilityHelper extends AccessibilityHelper {

    @Override
    public void makeAccessible(final AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException e) {
            // left inaccessible: the caller's reflective access reports it
        }
    }
}
