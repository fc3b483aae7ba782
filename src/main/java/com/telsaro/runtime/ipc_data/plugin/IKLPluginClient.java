package com.telsaro.runtime.ipc_data.plugin;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;

/**
 * 插件进程客户端的 binder 接口：插件进程交给插件活动管理服务，由服务回调插件进程。
 * 本进程的实现为 KLPluginClient。
 */
public interface IKLPluginClient extends IInterface {

    IBinder getAppThread() throws RemoteException;

    IBinder getClientIContentProviderBinder(final ProviderInfo providerInfo) throws RemoteException;

    void customScheduleUnbindService(final IKLPluginClient client, final IBinder connection) throws RemoteException;

    boolean customFinishReceiver(final IBinder who) throws RemoteException;

    boolean isAppRunning() throws RemoteException;

    void customHandleStopService(final ComponentName component, final int serviceId) throws RemoteException;

    void customScheduleBindService(final IBinder connection, final ComponentName component) throws RemoteException;

    abstract class Stub extends Binder implements IKLPluginClient {
        static final int TRANSACTION_getAppThread = 1;
        static final int TRANSACTION_getClientIContentProviderBinder = 2;
        static final int TRANSACTION_customScheduleUnbindService = 3;
        static final int TRANSACTION_customFinishReceiver = 4;
        static final int TRANSACTION_isAppRunning = 5;
        static final int TRANSACTION_customHandleStopService = 6;
        static final int TRANSACTION_customScheduleBindService = 7;
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IKLPluginClient asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IKLPluginClient) {
                return (IKLPluginClient) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static IKLPluginClient getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(final IKLPluginClient impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecryptor.decode("", ""));
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getAppThread: {
                    data.enforceInterface(descriptor);
                    final IBinder result = this.getAppThread();
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_getClientIContentProviderBinder: {
                    data.enforceInterface(descriptor);
                    final ProviderInfo providerInfo = (data.readInt() != 0) ? ProviderInfo.CREATOR.createFromParcel(data) : null;
                    final IBinder result = this.getClientIContentProviderBinder(providerInfo);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_customScheduleUnbindService: {
                    data.enforceInterface(descriptor);
                    final IKLPluginClient client = IKLPluginClient.Stub.asInterface(data.readStrongBinder());
                    final IBinder connection = data.readStrongBinder();
                    this.customScheduleUnbindService(client, connection);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_customFinishReceiver: {
                    data.enforceInterface(descriptor);
                    final IBinder who = data.readStrongBinder();
                    final boolean result = this.customFinishReceiver(who);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAppRunning: {
                    data.enforceInterface(descriptor);
                    final boolean result = this.isAppRunning();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_customHandleStopService: {
                    data.enforceInterface(descriptor);
                    final ComponentName component = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    final int serviceId = data.readInt();
                    this.customHandleStopService(component, serviceId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_customScheduleBindService: {
                    data.enforceInterface(descriptor);
                    final IBinder connection = data.readStrongBinder();
                    final ComponentName component = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    this.customScheduleBindService(connection, component);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IKLPluginClient {
            public static IKLPluginClient sDefaultImpl;
            private final IBinder mRemote;

            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder getAppThread() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAppThread, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppThread();
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getClientIContentProviderBinder(final ProviderInfo providerInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (providerInfo != null) {
                        data.writeInt(1);
                        providerInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_getClientIContentProviderBinder, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClientIContentProviderBinder(providerInfo);
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void customScheduleUnbindService(final IKLPluginClient client, final IBinder connection) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(client != null ? client.asBinder() : null);
                    data.writeStrongBinder(connection);
                    if (!this.mRemote.transact(Stub.TRANSACTION_customScheduleUnbindService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().customScheduleUnbindService(client, connection);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void customScheduleBindService(final IBinder connection, final ComponentName component) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(connection);
                    if (component != null) {
                        data.writeInt(1);
                        component.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_customScheduleBindService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().customScheduleBindService(connection, component);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean customFinishReceiver(final IBinder who) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(who);
                    if (!this.mRemote.transact(Stub.TRANSACTION_customFinishReceiver, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().customFinishReceiver(who);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAppRunning() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isAppRunning, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAppRunning();
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void customHandleStopService(final ComponentName component, final int serviceId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (component != null) {
                        data.writeInt(1);
                        component.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(serviceId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_customHandleStopService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().customHandleStopService(component, serviceId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default implements IKLPluginClient {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder getAppThread() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getClientIContentProviderBinder(final ProviderInfo providerInfo) throws RemoteException {
            return null;
        }

        @Override
        public void customScheduleUnbindService(final IKLPluginClient client, final IBinder connection) throws RemoteException {
        }

        @Override
        public boolean customFinishReceiver(final IBinder who) throws RemoteException {
            return false;
        }

        @Override
        public void customScheduleBindService(final IBinder connection, final ComponentName component) throws RemoteException {
        }

        @Override
        public boolean isAppRunning() throws RemoteException {
            return false;
        }

        @Override
        public void customHandleStopService(final ComponentName component, final int serviceId) throws RemoteException {
        }
    }
}
