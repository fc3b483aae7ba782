package app.servicemanager.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.telsaro.runtime.xspace_engine.ProxyFrameworkServiceManagerCP;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.service.IProxyFrameworkServiceContainer;

import app.channel.ProviderCaller;
import app.crypto.StringDecryptor;

public class ProxyServiceManager {

    public static final String firstConstant = StringDecryptor.decode("", "");
    public static final String secondConstant = StringDecryptor.decode("", "");
    public static final String thirdConstant = StringDecryptor.decode("", "");
    public static final String fourthConstant = StringDecryptor.decode("", "");
    public static final String fifthConstant = StringDecryptor.decode("", "");
    public static final String sixthConstant = StringDecryptor.decode("", "");
    public static final String seventhConstant = StringDecryptor.decode("", "");
    public static final String eighthConstant = StringDecryptor.decode("", "");
    public static final String ninthConstant = StringDecryptor.decode("", "");
    public static final String simpleTag = ProxyServiceManager.class.getSimpleName();
    public static IProxyFrameworkServiceContainer serviceContainer;

    public static boolean isEnabled() {
        // query whether enabled
        ProviderCaller.RequestBuilder request = new ProviderCaller.RequestBuilder(
                KLPluginCoreJava.getInstance().hostContext,
                getHostPackage()
        );
        request.setMethod(StringDecryptor.decode("", ""));
        Bundle bundle = request.executeSafely();
        return bundle != null && bundle.getBoolean(StringDecryptor.decode("", ""));
    }

    public static IBinder getService(String str) {
        if (KLPluginCoreJava.getInstance().isExtensionProcess()) {
            return (IBinder)ProxyFrameworkServiceManagerCP.getBinders().get(str);
        }
        IProxyFrameworkServiceContainer container = obtainServiceContainer();
        if (container != null) {
            try {
                return container.getService(str);
            } catch (RemoteException e) {
                e.printStackTrace();
                serviceContainer = null;
            }
        }
        return null;
    }

    public static IProxyFrameworkServiceContainer obtainServiceContainer() {
        IProxyFrameworkServiceContainer container = serviceContainer;
        if (container == null || !container.asBinder().isBinderAlive()) {
            synchronized (ProxyServiceManager.class) {
                IProxyFrameworkServiceContainer current = serviceContainer;
                if (current == null || !current.asBinder().isBinderAlive()) {
                    ProviderCaller.RequestBuilder request = new ProviderCaller.RequestBuilder(
                            KLPluginCoreJava.getInstance().hostContext,
                            getHostPackage()
                    );
                    request.setMethod(StringDecryptor.decode("", ""));
                    Bundle bundle = request.executeSafely();
                    if (bundle != null) {
                        IBinder binder = bundle.getBinder(StringDecryptor.decode("", ""));
                        linkToDeathRecipient(binder);
                        serviceContainer = IProxyFrameworkServiceContainer.Stub.asInterface(binder);
                    }
                }
            }
        }
        return serviceContainer;
    }

    public static void sendControlCommand() {
        ProviderCaller.RequestBuilder request = new ProviderCaller.RequestBuilder(
                KLPluginCoreJava.getInstance().hostContext,
                getHostPackage()
        );
        request.setMethod(StringDecryptor.decode("", ""));
        request.executeSafely();
    }

    public static void addService(String str, IBinder iBinder) {
        IProxyFrameworkServiceContainer container = obtainServiceContainer();
        if (container != null) {
            try {
                container.addService(str, iBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getHostPackage() {
        return KLPluginCoreJava.getInstance().getServiceManagerAuthority();
    }

    public static void linkToDeathRecipient(final IBinder iBinder) {
        IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                iBinder.unlinkToDeath(this, 0);
            }
        };
        try {
            iBinder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void removeService(String str) {
        IProxyFrameworkServiceContainer container = obtainServiceContainer();
        if (container != null) {
            try {
                container.removeService(str);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearServiceContainer() {
        serviceContainer = null;
    }
}
