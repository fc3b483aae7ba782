package appcontext;

import android.content.Context;

/** Keeps the Application's base context, set in DaShiApp.attachBaseContext before anything else runs. */
public final class BaseContextInitializer {
    private static Context baseContext;

    private BaseContextInitializer() {}

    public static void initContext(Context base) {
        baseContext = base;
    }

    public static Context getContext() {
        return baseContext;
    }
}
