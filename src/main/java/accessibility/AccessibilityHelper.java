package accessibility;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityHelper {

    public static final AccessibilityHelper INSTANCE = (JavaVersion.getMajorJavaVersion() < 9 ) ? new LegacyAccessibilityHelper() : new ModernAccessibilityHelper();

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    public abstract void makeAccessible(AccessibleObject object);
}
