/*
 * Defines a binder contract for plugin install sessions, together with the Stub and Proxy classes
 * that marshal its calls. A client passes a remote IBinder to Stub.asInterface and gets back
 * either the same-process implementation or a Proxy. Each Proxy method writes the interface token
 * and its arguments into a Parcel, sends them under a fixed transaction code, then reads an
 * exception marker and the result. On the service side, Stub.onTransact switches on that code,
 * checks the token, reads the arguments in the same order, calls the abstract method and writes
 * the reply. A process-wide sDefaultImpl handles a call only when transact reports the code as
 * unhandled.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.installer.service;

import android.content.pm.IPackageInstallerCallback;
import android.content.pm.IPackageInstallerSession;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.telsaro.runtime.ipc_data.installer.PluginSessionBean;
import com.telsaro.runtime.ipc_data.installer.PluginSessionConfig;

import java.util.List;

import app.crypto.StringDecryptor;

/**
 * 插件包安装器服务的 binder 接口：插件内 PackageInstaller 会话的创建、查询、回调与放弃。
 * 由 IKLPluginPackageManager.getPackageInstaller() 取得，PackageInstaller 的 hook 把会话操作转发至此。
 */
public interface IKLPluginPackageInstallerManager extends IInterface {

    /**
     * The config may be null: it travels as a 0 presence flag and reaches the implementation as
     * null. The int the implementation returns comes back unchanged to the Proxy caller.
     */
    int createSession(final PluginSessionConfig config, final String installerPackageName, final int userId) throws RemoteException;

    void updateSessionAppIcon(final int sessionId, final Bitmap appIcon) throws RemoteException;

    void updateSessionAppLabel(final int sessionId, final String appLabel) throws RemoteException;

    void abandonSession(final int sessionId) throws RemoteException;

    /**
     * The session crosses the boundary as a binder. The Proxy wraps it with
     * IPackageInstallerSession.Stub.asInterface, so calls on the returned object go back to the
     * process that created it.
     */
    IPackageInstallerSession openSession(final int sessionId) throws RemoteException;

    PluginSessionBean getSessionInfo(final int sessionId) throws RemoteException;

    List<PluginSessionBean> getAllSessions(final int userId) throws RemoteException;

    List<PluginSessionBean> getMySessions(final String installerPackageName, final int userId) throws RemoteException;

    /**
     * Only the callback's binder is sent, and the service side rewraps it with asInterface. A
     * remote caller's register and unregister calls therefore arrive as different wrapper objects;
     * the value returned by asBinder() is what stays the same between them.
     */
    void registerCallback(final IPackageInstallerCallback callback, final int userId) throws RemoteException;

    void unregisterCallback(final IPackageInstallerCallback callback) throws RemoteException;

    /**
     * The boolean travels as the int 1 or 0.
     */
    void setPermissionsResult(final int sessionId, final boolean accepted) throws RemoteException;

    /**
     * Service implementations extend this class and supply the eleven abstract methods; the binder
     * plumbing comes from here.
     */
    abstract class Stub extends Binder implements IKLPluginPackageInstallerManager {
        /**
         * Proxy and Stub both use these constants, and the first one equals
         * IBinder.FIRST_CALL_TRANSACTION. Each code must stay unique, because reusing a number
         * would route one call into another call's unmarshalling and misread its arguments.
         */
        static final int TRANSACTION_createSession = 1;
        static final int TRANSACTION_updateSessionAppIcon = 2;
        static final int TRANSACTION_updateSessionAppLabel = 3;
        static final int TRANSACTION_abandonSession = 4;
        static final int TRANSACTION_openSession = 5;
        static final int TRANSACTION_getSessionInfo = 6;
        static final int TRANSACTION_getAllSessions = 7;
        static final int TRANSACTION_getMySessions = 8;
        static final int TRANSACTION_registerCallback = 9;
        static final int TRANSACTION_unregisterCallback = 10;
        static final int TRANSACTION_setPermissionsResult = 11;
        /**
         * Obtained from StringDecryptor when the class loads. This one value is written as the
         * token by every Proxy call, checked by enforceInterface, used as the key for
         * queryLocalInterface and returned for INTERFACE_TRANSACTION, so all four uses depend on
         * it being identical.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns the object itself rather than null.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null rather than a Proxy around nothing.
         */
        public static IKLPluginPackageInstallerManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // When the binder is this process's own Stub, the cast returns it directly. Calls then
            // skip parceling entirely, and arguments are passed as the same Java objects.
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IKLPluginPackageInstallerManager) {
                return (IKLPluginPackageInstallerManager) queryLocalInterface;
            }
            // Any other binder gets a new Proxy on every call; nothing is cached.
            return new Proxy(binder);
        }

        public static IKLPluginPackageInstallerManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set once. A null impl returns false and leaves the slot empty, so a
         * later call can still fill it; a call made after a non-null impl is stored throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(final IKLPluginPackageInstallerManager impl) {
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
                // Answered before any enforceInterface check, so a caller can learn the descriptor
                // without already knowing it.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_createSession: {
                    data.enforceInterface(descriptor);
                    // The read order must mirror Proxy.createSession exactly: presence int, config
                    // body, installer name, then userId. A mismatch shifts every following read.
                    final PluginSessionConfig config = (data.readInt() != 0) ? PluginSessionConfig.CREATOR.createFromParcel(data) : null;
                    final String installerPackageName = data.readString();
                    final int userId = data.readInt();
                    final int result = this.createSession(config, installerPackageName, userId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_updateSessionAppIcon: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    // The Bitmap is parceled by value through its own CREATOR; a presence flag of
                    // 0 gives null.
                    final Bitmap appIcon = (data.readInt() != 0) ? Bitmap.CREATOR.createFromParcel(data) : null;
                    this.updateSessionAppIcon(sessionId, appIcon);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSessionAppLabel: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    final String appLabel = data.readString();
                    this.updateSessionAppLabel(sessionId, appLabel);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_abandonSession: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    this.abandonSession(sessionId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openSession: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    final IPackageInstallerSession result = this.openSession(sessionId);
                    reply.writeNoException();
                    // A null session is written as a null binder, and the Proxy's asInterface
                    // turns it back into null.
                    reply.writeStrongBinder(result != null ? result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getSessionInfo: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    final PluginSessionBean result = this.getSessionInfo(sessionId);
                    reply.writeNoException();
                    // The presence int precedes the bean so that the Proxy can return null. Flag 1
                    // is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the write as a
                    // return value.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAllSessions: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final List<PluginSessionBean> result = this.getAllSessions(userId);
                    reply.writeNoException();
                    // writeTypedList writes a count and then each element. A null list is written
                    // as count -1, which the Proxy's createTypedArrayList turns back into null.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMySessions: {
                    data.enforceInterface(descriptor);
                    final String installerPackageName = data.readString();
                    final int userId = data.readInt();
                    final List<PluginSessionBean> result = this.getMySessions(installerPackageName, userId);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    // A null binder in the data yields a null callback passed to the
                    // implementation.
                    final IPackageInstallerCallback callback = IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder());
                    final int userId = data.readInt();
                    this.registerCallback(callback, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    final IPackageInstallerCallback callback = IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPermissionsResult: {
                    data.enforceInterface(descriptor);
                    final int sessionId = data.readInt();
                    // Any nonzero int reads as true, matching the 1 or 0 the Proxy writes.
                    final boolean accepted = data.readInt() != 0;
                    this.setPermissionsResult(sessionId, accepted);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which serves the framework's own
                    // codes and otherwise returns false. That false value makes the caller's
                    // transact return false, which is what triggers the Proxy's sDefaultImpl
                    // fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Holds the remote binder. Each call obtains two pooled parcels, one for the request and
         * one for the reply, and recycles both in finally.
         */
        public static class Proxy implements IKLPluginPackageInstallerManager {
            /**
             * A fallback shared by all Proxy instances in the process; it is set through
             * Stub.setDefaultImpl and read through getDefaultImpl.
             */
            public static IKLPluginPackageInstallerManager sDefaultImpl;
            /**
             * The transact target. It is also what asBinder returns, so two Proxies built over the
             * same binder report the same asBinder().
             */
            private final IBinder mRemote;

            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the local constant without a remote round trip.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int createSession(final PluginSessionConfig config, final String installerPackageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because enforceInterface on the other side
                    // reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets a null config travel. Flags 0 means the config is
                    // written as an argument, not as a return value.
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(installerPackageName);
                    data.writeInt(userId);
                    // Flags 0 makes the call synchronous and two-way, so it blocks until the reply
                    // arrives. transact returns false only for an unhandled code. In that case, if
                    // a fallback is set, the call goes to the fallback with the original arguments
                    // and the reply is never read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_createSession, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().createSession(config, installerPackageName, userId);
                    }
                    // Rethrows an exception recorded by the service side. Otherwise it consumes
                    // the no-exception marker, so that readInt lands on the result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSessionAppIcon(final int sessionId, final Bitmap appIcon) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    if (appIcon != null) {
                        data.writeInt(1);
                        appIcon.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Void calls use the same fallback shape: they return right after delegating
                    // so that readException is not run on a reply that was never filled.
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateSessionAppIcon, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateSessionAppIcon(sessionId, appIcon);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSessionAppLabel(final int sessionId, final String appLabel) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    data.writeString(appLabel);
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateSessionAppLabel, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateSessionAppLabel(sessionId, appLabel);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void abandonSession(final int sessionId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_abandonSession, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().abandonSession(sessionId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IPackageInstallerSession openSession(final int sessionId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_openSession, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().openSession(sessionId);
                    }
                    reply.readException();
                    // A null binder gives null. If the session binder belongs to this process,
                    // asInterface returns the local object instead of a proxy.
                    return IPackageInstallerSession.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PluginSessionBean getSessionInfo(final int sessionId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSessionInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSessionInfo(sessionId);
                    }
                    reply.readException();
                    // Mirrors the presence int written in onTransact's getSessionInfo case: 0
                    // means null; otherwise the bean follows.
                    return (reply.readInt() != 0) ? PluginSessionBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PluginSessionBean> getAllSessions(final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAllSessions, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAllSessions(userId);
                    }
                    reply.readException();
                    // Returns an ArrayList of beans, or null when the service wrote a null list.
                    return reply.createTypedArrayList(PluginSessionBean.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PluginSessionBean> getMySessions(final String installerPackageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(installerPackageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getMySessions, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getMySessions(installerPackageName, userId);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(PluginSessionBean.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(final IPackageInstallerCallback callback, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder crosses. unregisterCallback sends the same
                    // binder, which gives the service a stable value to match the two calls on.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(callback, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(final IPackageInstallerCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterCallback(callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPermissionsResult(final int sessionId, final boolean accepted) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    // Encodes the boolean as 1 or 0 for the int read in onTransact.
                    data.writeInt(accepted ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPermissionsResult, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPermissionsResult(sessionId, accepted);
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
     * Every method does nothing and returns 0 or null, and asBinder returns null, so this class is
     * not backed by any binder. If it is passed to setDefaultImpl, unhandled Proxy calls return
     * these empty values.
     */
    class Default implements IKLPluginPackageInstallerManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int createSession(final PluginSessionConfig config, final String installerPackageName, final int userId) throws RemoteException {
            // A zero result is returned here, and the list methods below return null rather than
            // empty lists, so code reached through this fallback must handle null.
            return 0;
        }

        @Override
        public void updateSessionAppIcon(final int sessionId, final Bitmap appIcon) throws RemoteException {
        }

        @Override
        public void updateSessionAppLabel(final int sessionId, final String appLabel) throws RemoteException {
        }

        @Override
        public void abandonSession(final int sessionId) throws RemoteException {
        }

        @Override
        public IPackageInstallerSession openSession(final int sessionId) throws RemoteException {
            return null;
        }

        @Override
        public PluginSessionBean getSessionInfo(final int sessionId) throws RemoteException {
            return null;
        }

        @Override
        public List<PluginSessionBean> getAllSessions(final int userId) throws RemoteException {
            return null;
        }

        @Override
        public List<PluginSessionBean> getMySessions(final String installerPackageName, final int userId) throws RemoteException {
            return null;
        }

        @Override
        public void registerCallback(final IPackageInstallerCallback callback, final int userId) throws RemoteException {
        }

        @Override
        public void unregisterCallback(final IPackageInstallerCallback callback) throws RemoteException {
        }

        @Override
        public void setPermissionsResult(final int sessionId, final boolean accepted) throws RemoteException {
        }
    }
}
