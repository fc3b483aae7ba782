package app.remote;

import android.os.RemoteException;

public class RemoteCallUtils {
    /** Runs the call; on a RemoteException it reconnects and tries once more. */
    public static <T> T callWithRetry(RemoteAction<T> action) {
        try {
            return action.invoke();
        } catch (RemoteException e) {
            e.printStackTrace();
            action.reconnect();
            try {
                return action.invoke();
            } catch (RemoteException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }
}
