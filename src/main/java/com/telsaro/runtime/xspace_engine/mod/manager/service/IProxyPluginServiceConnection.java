/*
 * Exposes a plugin service's ComponentName and IBinder through a Binder interface that works
 * within a process or across processes. On the serving side, a Stub subclass implements the two
 * getters. Its onTransact reads each incoming transaction code, calls the matching getter and
 * writes the result into the reply. On the calling side, asInterface returns the local object when
 * the binder lives in the same process; otherwise it wraps the binder in a Proxy, which packs each
 * call into a Parcel and reads the reply back. A process-wide default implementation, installed
 * through setDefaultImpl, answers calls that the remote side reports as unhandled.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.service;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.kl.core.strings.StringDecoder;

/**
 * 用于获取 Plugin Service 的 ComponentName 和 IBinder 的 Binder 接口
 */
public interface IProxyPluginServiceConnection extends IInterface {

    /** 获取Plugin Service 的 componentName */
    ComponentName getComponentName() throws RemoteException;

    /** 获取Plugin Service 的IBinder */
    IBinder getBinder() throws RemoteException;

    /** Default implementation for IProxyPluginServiceConnection. */
    class DefaultImpl implements IProxyPluginServiceConnection{
        /**
         * Every method here returns null, so a fallback built from this class reports no binder,
         * no component and no service binder.
         */
        @Override
        public IBinder asBinder() { return null; }

        @Override
        public ComponentName getComponentName() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getBinder() throws RemoteException {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IProxyPluginServiceConnection {
        public static final String DESCRIPTOR = StringDecoder.decode("", "");

        /**
         * onTransact and Proxy both use these codes, so both ends must agree on the numbers;
         * renumbering breaks callers that were built against the old values.
         */
        public static final int TRANSACTION_getComponentName = 1;
        public static final int TRANSACTION_getBinder = 2;

        public Stub(){
            // Registering this object under a decoded descriptor is what lets queryLocalInterface
            // in asInterface hand it back directly to callers in the same process.
            this.attachInterface(this, StringDecoder.decode("", ""));
        }

        /** 将IBinder转换为 IProxyPluginServiceConnection */
        public static IProxyPluginServiceConnection asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A same-process binder yields the Stub itself, so calls skip marshalling; a remote
            // binder yields null and falls through to a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IProxyPluginServiceConnection))) {
                return ((IProxyPluginServiceConnection) iin);
            }
            return new IProxyPluginServiceConnection.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without calling either getter.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getComponentName: {
                    // Rejects a parcel whose interface token does not match the descriptor, so
                    // data written for another interface is never read as this call.
                    data.enforceInterface(descriptor);
                    ComponentName _result = this.getComponentName();
                    reply.writeNoException();
                    // Writes a 1 or 0 presence flag before the component; Proxy.getComponentName
                    // reads this flag to learn whether a ComponentName follows.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getBinder: {
                    data.enforceInterface(descriptor);
                    IBinder _result = this.getBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                default: {
                    // Codes other than these two go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IProxyPluginServiceConnection {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return StringDecoder.decode("", "");
            }

            @Override
            public ComponentName getComponentName() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block. This also
                // happens when transact throws or when the default implementation answers through
                // the early return.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ComponentName _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default exists, is the answer taken locally.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getComponentName, data, reply, 0);
                    if (!_status && IProxyPluginServiceConnection.Stub.getDefaultImpl() != null) {
                        return sDefaultImpl.getComponentName();
                    }
                    // Rethrows any exception the serving side recorded in the reply; it must be
                    // read before the result because onTransact writes the exception header first.
                    reply.readException();
                    // Mirrors the flag written in onTransact: 0 gives null, and any other value
                    // means a ComponentName follows in the reply.
                    if ((0 != reply.readInt())) {
                        _result = ComponentName.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode("", ""));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getBinder, data, reply, 0);
                    if (!_status && IProxyPluginServiceConnection.Stub.getDefaultImpl() != null) {
                        return sDefaultImpl.getBinder();
                    }
                    reply.readException();
                    // The binder is read without a presence flag, matching the plain
                    // writeStrongBinder on the serving side.
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * One field is shared by every Proxy in the process and is read back through
             * getDefaultImpl.
             */
            public static IProxyPluginServiceConnection sDefaultImpl;
        }

        /** Sets the default implementation of an interface. */
        public static boolean setDefaultImpl(IProxyPluginServiceConnection impl) {
            // The default implementation can only be set once.
            if (IProxyPluginServiceConnection.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            // A null impl changes nothing and returns false, so a later call can still install a
            // default.
            if (impl != null) {
                IProxyPluginServiceConnection.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /** Get the default implementation of an interface. */
        public static IProxyPluginServiceConnection getDefaultImpl() {
            return IProxyPluginServiceConnection.Stub.Proxy.sDefaultImpl;
        }
    }
}
