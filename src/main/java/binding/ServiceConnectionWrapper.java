package binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** One connection of a clone's bindService, handed on to the clone's own ServiceConnection. */
public class ServiceConnectionWrapper implements ServiceConnection {
    public final ServiceConnection target;

    public ServiceConnectionWrapper(ServiceConnection target) {
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        target.onServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        target.onServiceDisconnected(name);
    }
}
