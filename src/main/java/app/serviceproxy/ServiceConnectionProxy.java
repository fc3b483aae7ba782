package app.serviceproxy;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

/** Stands between the framework and a clone's IServiceConnection, handing each connection on. */
public class ServiceConnectionProxy extends IServiceConnection.Stub {
    public final IServiceConnection target;

    public ServiceConnectionProxy(IServiceConnection target) {
        this.target = target;
    }

    @Override
    public void connected(ComponentName name, IBinder service, boolean dead) throws RemoteException {
        target.connected(name, service, dead);
    }

    /** The framework's dispatcher for a connection of this context, to pass across processes. */
    public static IServiceConnection wrapConnection(Context context, ServiceConnection connection, int flags) {
        return context.getServiceDispatcher(connection, new Handler(Looper.getMainLooper()), flags);
    }
}
