/*
 * Declares four content-manager calls and carries them between processes over Binder.
 * Stub.asInterface returns the local Stub when one is attached in this process; otherwise it
 * returns a Proxy, which writes the interface token and the arguments into a Parcel and transacts
 * under a fixed code. Stub.onTransact checks the token, reads the arguments back in the same
 * order, and calls the subclass's implementation. It then writes a no-exception marker and any
 * result. If transact returns false, Proxy hands the call to a process-wide default set once
 * through setDefaultImpl, and Default offers no-op methods.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.content;

import android.accounts.Account;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;

/**
 * ContentManager
 */
public interface IKLPluginContentManager extends IInterface {
    //================================================================================
    //                            ContentManager
    //================================================================================

    void registerContentObserver(Uri uri, boolean notifyForDescendants,
                                 IContentObserver observer, int userHandle) throws RemoteException;

    void unregisterContentObserver(IContentObserver observer) throws RemoteException;

    void notifyContentChange(Uri uri, IContentObserver observer,
                             boolean syncToNetwork, boolean observerWantsSelfNotifications, int flags) throws RemoteException;

    /**
     * The only call that returns a value; across processes the value comes back as an int in the
     * reply.
     */
    boolean getSyncAutomatically(Account account, String providerName) throws RemoteException;

    //Stub
    abstract class Stub extends Binder implements IKLPluginContentManager {
        /**
         * Token written first into every request and checked by onTransact; both ends must use the
         * same value or requests are rejected.
         */
        private static final String DESCRIPTOR
                = StringDecryptor.decode("", "");

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, which lets
            // asInterface in the same process return it directly and skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when queryLocalInterface finds one
         * implementing this interface; otherwise it wraps the binder in a new Proxy on every call.
         */
        public static IKLPluginContentManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IKLPluginContentManager) {
                return (IKLPluginContentManager) iin;
            }

            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes shared by Proxy and onTransact; their numbering does not follow the declaration
         * order, so both ends of a connection must be built with these same values, and
         * renumbering breaks peers built with the old ones.
         */
        static final int TRANSACTION_unregisterContentObserver = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerContentObserver = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_notifyContentChange = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getSyncAutomatically = (IBinder.FIRST_CALL_TRANSACTION + 3);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the standard descriptor query, so a caller can learn the interface name
                // without invoking any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_unregisterContentObserver: {
                    // Rejects the request unless it begins with the matching token that Proxy
                    // wrote with writeInterfaceToken.
                    data.enforceInterface(descriptor);
                    IContentObserver observer = IContentObserver.Stub.asInterface(data.readStrongBinder());
                    unregisterContentObserver(observer);
                    // Marks the reply as successful for Proxy's readException, which consumes this
                    // marker before reading anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerContentObserver: {
                    data.enforceInterface(descriptor);
                    Uri uri;
                    // A nullable parcelable travels as a presence int followed by the object: for
                    // a null uri Proxy writes only 0, so nothing more is read and uri stays null.
                    if (0 != data.readInt()) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    boolean notifyForDescendants;
                    // Booleans are sent as 1 or 0, and any non-zero value reads back as true.
                    notifyForDescendants = 0 != data.readInt();
                    IContentObserver observer;
                    observer = IContentObserver.Stub.asInterface(data.readStrongBinder());
                    int userHandle;
                    // Reads must follow the order in which Proxy wrote the fields (uri, flag,
                    // observer binder, user handle); one mismatch misreads every field after it.
                    userHandle = data.readInt();
                    registerContentObserver(uri, notifyForDescendants, observer, userHandle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyContentChange: {
                    data.enforceInterface(descriptor);
                    Uri uri;
                    if (0 != data.readInt()) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    IContentObserver observer;
                    observer = IContentObserver.Stub.asInterface(data.readStrongBinder());
                    boolean syncToNetwork;
                    syncToNetwork = 0 != data.readInt();
                    boolean observerWantsSelfNotifications;
                    observerWantsSelfNotifications = 0 != data.readInt();
                    int userHandle;
                    // The last int Proxy writes is its flags argument; it is read into userHandle
                    // and passed in the flags position, so the value reaches the implementation
                    // unchanged.
                    userHandle = data.readInt();
                    notifyContentChange(uri, observer, syncToNetwork, observerWantsSelfNotifications, userHandle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSyncAutomatically: {
                    data.enforceInterface(descriptor);
                    Account account = null;
                    if (0 != data.readInt()) {
                        account = Account.CREATOR.createFromParcel(data);
                    }
                    String providerName = data.readString();
                    boolean success = getSyncAutomatically(account, providerName);
                    reply.writeNoException();
                    // The result comes after the no-exception marker, matching Proxy, which reads
                    // the marker first and the int second.
                    reply.writeInt((success ? 1 : 0));
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side that turns each call into a blocking transaction on the remote binder.
         */
        public static class Proxy implements IKLPluginContentManager {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so that binder can be passed
                // on or compared.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void unregisterContentObserver(IContentObserver observer)
                    throws RemoteException {
                // Both parcels come from a shared pool and are returned in the finally block on
                // every path, including early returns and exceptions, so they must not be used
                // after the call.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder rather than failing here.
                    data.writeStrongBinder((null != observer) ? observer.asBinder() : null);
                    // Flags 0 makes this a two-way call that waits for the reply; if transact
                    // returns false, an installed default implementation handles the call locally
                    // instead.
                    boolean _status = mRemote.transact(TRANSACTION_unregisterContentObserver, data, reply, 0);
                    if (!_status && IKLPluginContentManager.Stub.getDefaultImpl() != null) {
                        IKLPluginContentManager.Stub.getDefaultImpl().unregisterContentObserver(observer);
                        return;
                    }
                    // Rethrows an exception that the remote side reported in the reply; on success
                    // it only consumes the marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerContentObserver(Uri uri, boolean notifyForDescendants,
                                                IContentObserver observer, int userHandle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Writes the presence int that onTransact checks before recreating the Uri.
                    if (null != uri) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt((notifyForDescendants ? 1 : 0));
                    data.writeStrongBinder((null != observer) ? observer.asBinder() : null);
                    data.writeInt(userHandle);
                    boolean _status = mRemote.transact(TRANSACTION_registerContentObserver, data, reply, 0);
                    if (!_status && IKLPluginContentManager.Stub.getDefaultImpl() != null) {
                        IKLPluginContentManager.Stub.getDefaultImpl().registerContentObserver
                                (uri, notifyForDescendants, observer, userHandle);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyContentChange(Uri uri, IContentObserver observer, boolean syncToNetwork
                    , boolean observerWantsSelfNotifications, int flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != uri) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((null != observer) ? observer.asBinder() : null);
                    data.writeInt((syncToNetwork ? 1 : 0));
                    data.writeInt(observerWantsSelfNotifications ? 1 : 0);
                    // Written in the position that onTransact reads into userHandle and passes on
                    // as flags.
                    data.writeInt(flags);
                    boolean _status = mRemote.transact(TRANSACTION_notifyContentChange, data, reply, 0);
                    if (!_status && IKLPluginContentManager.Stub.getDefaultImpl() != null) {
                        IKLPluginContentManager.Stub.getDefaultImpl().notifyContentChange
                                (uri, observer, syncToNetwork, observerWantsSelfNotifications, flags);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getSyncAutomatically(Account account, String providerName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays false unless the reply or the default implementation supplies a value.
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(providerName);
                    boolean _status = mRemote.transact(TRANSACTION_getSyncAutomatically, data, reply, 0);
                    if (!_status && IKLPluginContentManager.Stub.getDefaultImpl() != null) {
                        result = IKLPluginContentManager.Stub.getDefaultImpl().getSyncAutomatically(account, providerName);
                        return result;
                    }
                    reply.readException();
                    // Read only after readException, because the result follows the success marker
                    // in the reply.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Shared by all proxies in the process and set through Stub.setDefaultImpl.
             */
            public static IKLPluginContentManager sDefaultImpl;
        }

        /**
         * Installs impl only once. For example, setDefaultImpl(a) with none set stores a and
         * returns true; any later call, even setDefaultImpl(null), then throws
         * IllegalStateException; setDefaultImpl(null) while none is set returns false.
         */
        public static boolean setDefaultImpl(IKLPluginContentManager impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecryptor.decode("", ""));
            }
            return false;
        }

        public static IKLPluginContentManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Default implementation for IKLPluginContentManager. Doesn't implement
     * any methods, returns default values. Can be used as a base class for
     * your implementation.
     */
    class Default implements IKLPluginContentManager {
        /**
         * Like the other methods of Default, this ignores its arguments and does nothing, so as
         * the argument to setDefaultImpl it gives proxies a silent fallback.
         */
        @Override
        public void registerContentObserver(Uri uri, boolean notifyForDescendants,
                                            IContentObserver observer, int userHandle) throws RemoteException {
        }

        @Override
        public void unregisterContentObserver(IContentObserver observer) throws RemoteException {
        }

        @Override
        public void notifyContentChange(Uri uri, IContentObserver observer, boolean syncToNetwork,
                                        boolean observerWantsSelfNotifications, int flags) throws RemoteException {
        }

        @Override
        public boolean getSyncAutomatically(Account account, String providerName) throws RemoteException {
            // Reports false for every account and provider.
            return false;
        }

        @Override
        public IBinder asBinder() {
            // No binder backs this object, so it has nothing to send across processes.
            return null;
        }
    }
}
