package app.hook3;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;

import platform.system.ActivityThreadRef;

/**
 * Sits in front of the clone process's ActivityThread handler (its mH), so that the runtime sees each
 * message before the framework does; messages are handed on to the framework unchanged.
 */
public class ActivityHandlerCallback implements Handler.Callback {
    public final Handler.Callback previous;

    public ActivityHandlerCallback(Handler.Callback previous) {
        this.previous = previous;
    }

    public static void install() {
        try {
            Object thread = ActivityThreadRef.currentActivityThread.invoke();
            Field mH = thread.getClass().getDeclaredField("mH");
            mH.setAccessible(true);
            Handler handler = (Handler) mH.get(thread);
            Field callback = Handler.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            Object current = callback.get(handler);
            if (!(current instanceof ActivityHandlerCallback)) {
                callback.set(handler, new ActivityHandlerCallback((Handler.Callback) current));
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return previous != null && previous.handleMessage(msg);
    }
}
