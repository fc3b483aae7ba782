package app.plugin.manager;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.ParameterizedType;

import app.servicemanager.proxy.ProxyServiceManager;

/** The client side of one of the runtime's services: looks its binder up by name and keeps the interface. */
public abstract class PluginManagerProxy<T extends IInterface> {
    public final String serviceName;
    public T manager;

    public PluginManagerProxy(String serviceName) {
        this.serviceName = serviceName;
    }

    public T getManager() {
        T current = manager;
        if (current == null || !current.asBinder().isBinderAlive()) {
            synchronized (this) {
                if (manager == null || !manager.asBinder().isBinderAlive()) {
                    manager = asInterface(ProxyServiceManager.getService(serviceName));
                }
                current = manager;
            }
        }
        return current;
    }

    public void clearManager() {
        manager = null;
    }

    public void resetManager() {
        clearManager();
    }

    /** The service interface's Stub.asInterface, found from this class's type argument. */
    @SuppressWarnings("unchecked")
    public T asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Class<?> itf = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (T) Class.forName(itf.getName() + "$Stub", true, itf.getClassLoader())
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
