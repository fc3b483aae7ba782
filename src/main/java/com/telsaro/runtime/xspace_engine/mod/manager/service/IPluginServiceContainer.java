/*
 * Defines a binder interface, in the style of generated AIDL code, for a registry that stores,
 * returns and removes IBinder services by name. Stub receives transactions and dispatches them to
 * the three methods a subclass implements. Proxy wraps a remote IBinder and turns each call into a
 * transaction, and asInterface chooses between the local object and a Proxy. Both sides must agree
 * on the transaction codes and on the order of values in each Parcel: interface token, service
 * name, then the binder where one is sent. A process-wide default implementation can take over
 * calls the remote end does not handle.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.kl.core.strings.StringDecoder;

public interface IPluginServiceContainer extends IInterface {

    void registerService(String serviceName, IBinder service) throws RemoteException;

    IBinder getService(String serviceName) throws RemoteException;

    void unregisterService(String serviceName) throws RemoteException;

    /**
     * Subclass this to serve the registry. The constructor attaches this object as its own
     * interface so local callers can find it through queryLocalInterface.
     */
    public static abstract class Stub extends Binder implements IPluginServiceContainer {
        public static final String DESCRIPTOR = StringDecoder.decode("", "");

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Changing one on only one side makes Proxy
         * calls reach the wrong case in onTransact.
         */
        public static final int TRANSACTION_getService = (IBinder.FIRST_CALL_TRANSACTION);
        public static final int TRANSACTION_registerService = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_unregisterService = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, StringDecoder.decode("", ""));
        }

        /**
         * Sets the fallback used by Proxy, once only. A second call throws IllegalStateException,
         * and a null impl leaves it unset and returns false.
         */
        public static boolean setDefaultImpl(IPluginServiceContainer impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null for a null binder. Returns the object itself when queryLocalInterface finds
         * an IPluginServiceContainer under DESCRIPTOR, with no marshalling. Otherwise returns a
         * Proxy that sends transactions.
         */
        public static IPluginServiceContainer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(IPluginServiceContainer.Stub.DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPluginServiceContainer) {
                return ((IPluginServiceContainer) iInterface);
            }
            return new IPluginServiceContainer.Stub.Proxy(binder);
        }

        public static IPluginServiceContainer getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_getService: {
                    // enforceInterface checks the token the Proxy wrote first, so the string read
                    // next is the service name.
                    data.enforceInterface(descriptor);
                    String serviceName = data.readString();
                    IBinder _result = this.getService(serviceName);
                    // writeNoException goes first because Proxy calls readException before reading
                    // the binder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_registerService: {
                    data.enforceInterface(descriptor);
                    String serviceName = data.readString();
                    IBinder service = data.readStrongBinder();
                    this.registerService(serviceName, service);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterService: {
                    data.enforceInterface(descriptor);
                    String serviceName = data.readString();
                    this.unregisterService(serviceName);
                    reply.writeNoException();
                    return true;
                }
                // Answers a descriptor query from the binder framework with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPluginServiceContainer {
            public IBinder remote;

            /**
             * Shared by every Proxy in the process and set through setDefaultImpl.
             */
            public static IPluginServiceContainer sDefaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void registerService(String serviceName, IBinder service) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    data.writeString(serviceName);
                    data.writeStrongBinder(service);
                    // transact returns false when the remote end did not handle the code. In that
                    // case, a default implementation that has been set serves the call locally
                    // instead.
                    boolean _status = this.remote.transact(Stub.TRANSACTION_registerService, data, reply, 0);
                    if (!_status && IPluginServiceContainer.Stub.getDefaultImpl() != null) {
                        Proxy.sDefaultImpl.registerService(serviceName, service);
                        return;
                    }
                    // Rethrows any exception the remote Stub wrote into the reply.
                    reply.readException();
                } finally {
                    // The finally block recycles both Parcels on every path, including the early
                    // return to the default implementation.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return StringDecoder.decode("", "");
            }

            @Override
            public IBinder getService(String serviceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    data.writeString(serviceName);
                    boolean _status = this.remote.transact(Stub.TRANSACTION_getService, data, reply, 0);
                    if (!_status && IPluginServiceContainer.Stub.getDefaultImpl() != null) {
                        _result = Proxy.sDefaultImpl.getService(serviceName);
                        return _result;
                    }
                    reply.readException();
                    // Reads null if the Stub wrote a null binder.
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void unregisterService(String serviceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    data.writeString(serviceName);
                    boolean _status = this.remote.transact(Stub.TRANSACTION_unregisterService, data, reply, 0);
                    if (!_status && IPluginServiceContainer.Stub.getDefaultImpl() != null) {
                        Proxy.sDefaultImpl.unregisterService(serviceName);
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
     * Does nothing: getService and asBinder return null and the register calls are no-ops. It can
     * be passed to setDefaultImpl when unhandled calls should simply yield nothing.
     */
    class DefaultImpl implements IPluginServiceContainer {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder getService(String serviceName) throws RemoteException {
            return null;
        }

        @Override
        public void registerService(String serviceName, IBinder service) throws RemoteException {

        }

        @Override
        public void unregisterService(String serviceName) throws RemoteException {

        }
    }
}
