package common_tools.toolsset.ishouy.process;

import android.app.Application;

/** The name of the process this code runs in (the main process or a clone's). */
public final class ProcessUtils {
    private ProcessUtils() {}

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
