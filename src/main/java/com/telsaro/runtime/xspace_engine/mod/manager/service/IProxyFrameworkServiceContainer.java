/*
 * Defines a binder contract for a registry that maps names to service binders: callers look up,
 * register or drop a service by name. Stub.asInterface returns the in-process object when there is
 * one and otherwise wraps the binder in a Proxy. The Proxy parcels each call under codes 1 to 3,
 * and Stub.onTransact reads the arguments back and calls the implementation. When the remote side
 * reports that it did not handle a code, each Proxy method falls back to a process-wide default
 * implementation, which is set once through Stub.setDefaultImpl. Default is a no-op
 * implementation.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;

/**
 * 代理框架服务容器的 binder 接口：按名字登记、取得、移除各代理系统服务的 binder。
 * 由 ProxyFrameworkServiceManagerCP 交出，客户端为 app.servicemanager.proxy.ProxyServiceManager。
 */
public interface IProxyFrameworkServiceContainer extends IInterface {

    IBinder getService(final String name) throws RemoteException;

    void addService(final String name, final IBinder service) throws RemoteException;

    void removeService(final String name) throws RemoteException;

    abstract class Stub extends Binder implements IProxyFrameworkServiceContainer {
        /**
         * Fixed codes 1, 2 and 3, which equal FIRST_CALL_TRANSACTION plus 0, 1 and 2. Both ends
         * must use the same numbers.
         */
        static final int TRANSACTION_getService = 1;
        static final int TRANSACTION_addService = 2;
        static final int TRANSACTION_removeService = 3;
        /**
         * Written as the first field of every Proxy request and checked by enforceInterface before
         * any argument is read.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IProxyFrameworkServiceContainer asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IProxyFrameworkServiceContainer) {
                return (IProxyFrameworkServiceContainer) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Returns the fallback that Proxy methods use when a transaction goes unhandled remotely.
         * It is null until setDefaultImpl stores one.
         */
        public static IProxyFrameworkServiceContainer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once. Once one is stored, any further call throws
         * IllegalStateException, even with null. A first call with null stores nothing and returns
         * false, which leaves a later call free to set one.
         */
        public static boolean setDefaultImpl(final IProxyFrameworkServiceContainer impl) {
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
                // Answers the framework's descriptor query without a token check.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getService: {
                    data.enforceInterface(descriptor);
                    final String name = data.readString();
                    final IBinder result = this.getService(name);
                    reply.writeNoException();
                    // A null result is written as a null binder and comes back as null through
                    // Proxy.getService.
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_addService: {
                    data.enforceInterface(descriptor);
                    final String name = data.readString();
                    // Reads the binder after the name, matching Proxy.addService, which writes the
                    // name and then the binder.
                    final IBinder service = data.readStrongBinder();
                    this.addService(name, service);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeService: {
                    data.enforceInterface(descriptor);
                    final String name = data.readString();
                    this.removeService(name);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IProxyFrameworkServiceContainer {
            /**
             * Process-wide fallback shared by every Proxy instance and filled by
             * Stub.setDefaultImpl.
             */
            public static IProxyFrameworkServiceContainer sDefaultImpl;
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
            public IBinder getService(final String name) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    // transact returns false when the remote onTransact did not handle the code.
                    // Only then, and only if a default is set, does the call go to the default,
                    // and the reply is never read. If transact returns true, the remote reply is
                    // read even when a default exists.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getService(name);
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Both Parcels are recycled on every path, including the fallback return and a
                    // thrown exception. The binder has already been read out by then.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addService(final String name, final IBinder service) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeStrongBinder(service);
                    if (!this.mRemote.transact(Stub.TRANSACTION_addService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addService(name, service);
                        return;
                    }
                    // Reached when the remote handled the call, or when no default exists. It
                    // rethrows any exception the service recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeService(final String name) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    if (!this.mRemote.transact(Stub.TRANSACTION_removeService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().removeService(name);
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

    /**
     * No-op implementation: every lookup gives null, adds and removes do nothing, and asBinder
     * gives null.
     */
    class Default implements IProxyFrameworkServiceContainer {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder getService(final String name) throws RemoteException {
            return null;
        }

        @Override
        public void addService(final String name, final IBinder service) throws RemoteException {
        }

        @Override
        public void removeService(final String name) throws RemoteException {
        }
    }
}
