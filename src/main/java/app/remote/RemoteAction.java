package app.remote;

import android.os.RemoteException;

/** A call to a runtime service that may fail when its process is gone; reconnect drops the old binder. */
public interface RemoteAction<T> {
    T invoke() throws RemoteException;

    void reconnect();
}
