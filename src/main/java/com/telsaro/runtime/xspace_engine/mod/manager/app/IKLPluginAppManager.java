/*
 * Declares a binder interface for installing, uninstalling, cleaning and querying plugin packages
 * per user, plus the two halves that carry its calls between processes. Stub, extended by the
 * serving side, unpacks each incoming Parcel in onTransact by transaction code and calls its own
 * implementation. Proxy, handed to clients by Stub.asInterface, writes the arguments into a
 * Parcel, calls transact on the remote binder and reads the reply, so each field must be written
 * and read in the same order on both sides. Every Proxy method falls back to a process-wide
 * default implementation, set once through setDefaultImpl, when transact returns false and a
 * default exists. Default answers false, null or 0, or does nothing.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;
import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;

import java.util.List;

import app.crypto.StringDecryptor;
import fixup.FixupCallbacks;

/**
 * 插件应用管理服务的 binder 接口：安装、卸载、查询已安装插件与用户，修复插件。
 * 客户端为 KLPluginCoreJava（经 KLPluginCoreJava.AppManagerHolder 取得）。
 */
public interface IKLPluginAppManager extends IInterface {

    /**
     * On the wire uid is written before packageName, and the boolean result comes back as an int
     * where any nonzero value means true.
     */
    boolean isPluginLaunched(final int uid, final String packageName) throws RemoteException;

    boolean isQueryOutsidePackageInfo(final String packageName) throws RemoteException;

    boolean isPluginNeedRunInExtension(final String packageName) throws RemoteException;

    /**
     * The result may be null; the reply marks this with a leading 0 flag instead of object data.
     */
    InstalledPluginInfo getInstalledPluginInfo(final String packageName, final int userId) throws RemoteException;

    List<InstalledPluginInfo> getInstalledPluginInfoList(final int userId) throws RemoteException;

    /**
     * No value is returned through the reply; the caller gets only an exception or normal
     * completion, and the ResultReceiver, which may be null, is passed along as is.
     */
    void installPluginWithConfig(final String pluginName, final InstallPluginConfig config, final ResultReceiver receiver) throws RemoteException;

    /**
     * Takes userId first, while cleanPluginInstallData and uninstallPluginByPackageUserId take
     * packageName first; the parcel order follows each signature.
     */
    boolean installPluginByPackageUserId(final int userId, final String packageName) throws RemoteException;

    boolean cleanPluginInstallData(final String packageName, final int userId) throws RemoteException;

    boolean uninstallPluginByPackageUserId(final String packageName, final int userId) throws RemoteException;

    boolean uninstallPluginForAllUser(final String packageName) throws RemoteException;

    boolean isPluginInstalled(final String packageName) throws RemoteException;

    boolean isUserPluginInstalled(final int userId, final String packageName) throws RemoteException;

    /**
     * The array may be null; the parcel then carries a length of -1 and the proxy rebuilds null.
     */
    int[] getInstalledPluginUsers(final String packageName) throws RemoteException;

    void installAppToHost(final String packageName, final String compiledDex, final int numVersion) throws RemoteException;

    int getUidForSharedUser(final String sharedUserName) throws RemoteException;

    /**
     * The callback crosses processes as a binder reference rather than copied data, and may be
     * null.
     */
    void deleteSomethingOrder2Fix(final String packageName, final FixupCallbacks callback) throws RemoteException;

    /**
     * Base class for the serving side: a subclass implements the interface methods and this class
     * maps incoming transaction codes to them.
     */
    abstract class Stub extends Binder implements IKLPluginAppManager {
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; Stub and Proxy both use
         * these constants, so both sides must agree on every number.
         */
        static final int TRANSACTION_isPluginLaunched = 1;
        static final int TRANSACTION_isQueryOutsidePackageInfo = 2;
        static final int TRANSACTION_isPluginNeedRunInExtension = 3;
        static final int TRANSACTION_getInstalledPluginInfo = 4;
        static final int TRANSACTION_getInstalledPluginInfoList = 5;
        static final int TRANSACTION_installPluginWithConfig = 6;
        static final int TRANSACTION_installPluginByPackageUserId = 7;
        static final int TRANSACTION_cleanPluginInstallData = 8;
        static final int TRANSACTION_uninstallPluginByPackageUserId = 9;
        static final int TRANSACTION_uninstallPluginForAllUser = 10;
        static final int TRANSACTION_isPluginInstalled = 11;
        static final int TRANSACTION_isUserPluginInstalled = 12;
        static final int TRANSACTION_getInstalledPluginUsers = 13;
        static final int TRANSACTION_installAppToHost = 14;
        static final int TRANSACTION_getUidForSharedUser = 15;
        static final int TRANSACTION_deleteSomethingOrder2Fix = 16;
        /**
         * Interface token that Proxy writes first in every call and onTransact checks with
         * enforceInterface; it is also the key under which the constructor registers this object
         * for queryLocalInterface.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process return
            // the Stub itself rather than wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder whose local interface is an IKLPluginAppManager is
         * returned directly, so calls skip parceling; any other binder gets a new Proxy on each
         * call.
         */
        public static IKLPluginAppManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IKLPluginAppManager) {
                return (IKLPluginAppManager) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Returns the field stored on Proxy, which stays null until setDefaultImpl succeeds.
         */
        public static IKLPluginAppManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Set-once: once a default is stored, any later call throws IllegalStateException, even
         * with the same object; a null argument returns false and leaves the field unset.
         */
        public static boolean setDefaultImpl(final IKLPluginAppManager impl) {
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
            // A Stub is its own binder, so the object passed to other processes is this instance.
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Cached once so every case checks against the same token.
            final String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers an interface-name query with the descriptor and no enforceInterface
                // check, so callers can learn the name without sending a token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isPluginLaunched: {
                    // Rejects the call with a SecurityException when the token at the head of the
                    // parcel does not equal DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    // Reads follow the proxy's write order, int then String; swapping them would
                    // read the wrong bytes.
                    final int uid = data.readInt();
                    final String packageName = data.readString();
                    final boolean result = this.isPluginLaunched(uid, packageName);
                    // The proxy calls readException before reading a result, so this exception
                    // header must come before the value.
                    reply.writeNoException();
                    // Booleans travel as 1 or 0 because the proxy reads an int and tests it
                    // against zero.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isQueryOutsidePackageInfo: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final boolean result = this.isQueryOutsidePackageInfo(packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPluginNeedRunInExtension: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final boolean result = this.isPluginNeedRunInExtension(packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInstalledPluginInfo: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    final InstalledPluginInfo result = this.getInstalledPluginInfo(packageName, userId);
                    reply.writeNoException();
                    // A presence flag comes before the object: 1 followed by its fields, or just 0
                    // when the implementation returned null, which the proxy turns back into null.
                    if (result != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling
                        // writeToParcel the object is a return value.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getInstalledPluginInfoList: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final List<InstalledPluginInfo> result = this.getInstalledPluginInfoList(userId);
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, otherwise the count and then each
                    // element behind its own presence flag, matching createTypedArrayList on the
                    // proxy.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_installPluginWithConfig: {
                    data.enforceInterface(descriptor);
                    final String pluginName = data.readString();
                    // Each optional argument is read as a flag and then the object only when the
                    // flag is nonzero; config must be read before receiver as the proxy wrote
                    // them.
                    final InstallPluginConfig config = (data.readInt() != 0) ? InstallPluginConfig.CREATOR.createFromParcel(data) : null;
                    final ResultReceiver receiver = (data.readInt() != 0) ? ResultReceiver.CREATOR.createFromParcel(data) : null;
                    this.installPluginWithConfig(pluginName, config, receiver);
                    // Only the exception header is written; there is no result value for the proxy
                    // to read.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installPluginByPackageUserId: {
                    data.enforceInterface(descriptor);
                    // userId is read before packageName here, unlike the cleanPluginInstallData
                    // case just below.
                    final int userId = data.readInt();
                    final String packageName = data.readString();
                    final boolean result = this.installPluginByPackageUserId(userId, packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cleanPluginInstallData: {
                    data.enforceInterface(descriptor);
                    // packageName comes first in this case, then userId, matching the proxy's
                    // writes.
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    final boolean result = this.cleanPluginInstallData(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallPluginByPackageUserId: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    final boolean result = this.uninstallPluginByPackageUserId(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallPluginForAllUser: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final boolean result = this.uninstallPluginForAllUser(packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPluginInstalled: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final boolean result = this.isPluginInstalled(packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isUserPluginInstalled: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final String packageName = data.readString();
                    final boolean result = this.isUserPluginInstalled(userId, packageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInstalledPluginUsers: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int[] result = this.getInstalledPluginUsers(packageName);
                    reply.writeNoException();
                    // writeIntArray writes -1 for a null array, which createIntArray on the proxy
                    // turns back into null.
                    reply.writeIntArray(result);
                    return true;
                }
                case TRANSACTION_installAppToHost: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    // Two strings and then an int, in the order the proxy wrote packageName,
                    // compiledDex and numVersion.
                    final String compiledDex = data.readString();
                    final int numVersion = data.readInt();
                    this.installAppToHost(packageName, compiledDex, numVersion);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUidForSharedUser: {
                    data.enforceInterface(descriptor);
                    final String sharedUserName = data.readString();
                    final int result = this.getUidForSharedUser(sharedUserName);
                    reply.writeNoException();
                    // The int is written raw, with no presence flag, so the proxy reads it
                    // straight after the exception header.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteSomethingOrder2Fix: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    // A null binder in the parcel passes on as a null callback; otherwise
                    // FixupCallbacks.Stub.asInterface turns the binder back into a FixupCallbacks.
                    final FixupCallbacks callback = FixupCallbacks.Stub.asInterface(data.readStrongBinder());
                    this.deleteSomethingOrder2Fix(packageName, callback);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not handle; a false result is what lets a Proxy fall back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side of the interface: each method turns its arguments into a Parcel sent over
         * mRemote and rebuilds the result from the reply.
         */
        public static class Proxy implements IKLPluginAppManager {
            /**
             * Shared by every Proxy in the process; being public, it can also be assigned
             * directly, skipping the set-once check in setDefaultImpl.
             */
            public static IKLPluginAppManager sDefaultImpl;
            /**
             * Binder of the serving object, possibly in another process; every call goes through
             * its transact.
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
             * Same token each call writes with writeInterfaceToken.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isPluginLaunched(final int uid, final String packageName) throws RemoteException {
                // Both parcels come from a pool and the finally block recycles them on every path,
                // including fallback returns and thrown exceptions, so neither may be used after
                // the method returns.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it before any
                    // argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uid);
                    data.writeString(packageName);
                    // Flags 0 make a blocking two-way call; if transact returns false and no
                    // default is set, execution goes on to read the reply as usual.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginLaunched, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginLaunched(uid, packageName);
                    }
                    // Rethrows an exception the stub reported in the reply, otherwise consumes the
                    // header so the next read reaches the result.
                    reply.readException();
                    // Any nonzero int reads as true, mirroring the 1 or 0 the stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isQueryOutsidePackageInfo(final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Same pattern with a single String argument; the fallback receives the
                    // original packageName.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isQueryOutsidePackageInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isQueryOutsidePackageInfo(packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginNeedRunInExtension(final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // The stub must read exactly one String before answering for this code.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginNeedRunInExtension, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginNeedRunInExtension(packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InstalledPluginInfo getInstalledPluginInfo(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // packageName then userId, the order the stub's getInstalledPluginInfo case
                    // reads them.
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstalledPluginInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledPluginInfo(packageName, userId);
                    }
                    reply.readException();
                    // A 0 flag means the service returned null; otherwise the object is rebuilt
                    // through its CREATOR from the rest of the reply.
                    return (reply.readInt() != 0) ? InstalledPluginInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<InstalledPluginInfo> getInstalledPluginInfoList(final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstalledPluginInfoList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledPluginInfoList(userId);
                    }
                    reply.readException();
                    // Returns null when the stub wrote a null list (length -1), otherwise a new
                    // list built with the CREATOR.
                    return reply.createTypedArrayList(InstalledPluginInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void installPluginWithConfig(final String pluginName, final InstallPluginConfig config, final ResultReceiver receiver) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pluginName);
                    // Flag 1 followed by the object, or just 0 for null, so the stub knows whether
                    // to call createFromParcel.
                    if (config != null) {
                        data.writeInt(1);
                        // Flags 0 because these objects are call arguments, not return values.
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (receiver != null) {
                        data.writeInt(1);
                        receiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The fallback receives the original config and receiver objects, not parceled
                    // copies.
                    if (!this.mRemote.transact(Stub.TRANSACTION_installPluginWithConfig, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().installPluginWithConfig(pluginName, config, receiver);
                        return;
                    }
                    // Nothing follows the exception header for this void call.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean installPluginByPackageUserId(final int userId, final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // userId is written first for this code, while cleanPluginInstallData below
                    // writes packageName first.
                    data.writeInt(userId);
                    data.writeString(packageName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_installPluginByPackageUserId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().installPluginByPackageUserId(userId, packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean cleanPluginInstallData(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // packageName then userId; reordering here without changing the stub would
                    // swap the fields.
                    data.writeString(packageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_cleanPluginInstallData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cleanPluginInstallData(packageName, userId);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean uninstallPluginByPackageUserId(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    // Falls back to the default only when the remote side did not handle the code.
                    if (!this.mRemote.transact(Stub.TRANSACTION_uninstallPluginByPackageUserId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().uninstallPluginByPackageUserId(packageName, userId);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean uninstallPluginForAllUser(final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // One String argument and a boolean reply, like isPluginInstalled.
                    if (!this.mRemote.transact(Stub.TRANSACTION_uninstallPluginForAllUser, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().uninstallPluginForAllUser(packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginInstalled(final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginInstalled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginInstalled(packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isUserPluginInstalled(final int userId, final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeString(packageName);
                    // userId first, then packageName, as the stub's isUserPluginInstalled case
                    // reads them.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isUserPluginInstalled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isUserPluginInstalled(userId, packageName);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int[] getInstalledPluginUsers(final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstalledPluginUsers, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledPluginUsers(packageName);
                    }
                    reply.readException();
                    // Null when the stub wrote a null array, otherwise a fresh int array.
                    return reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void installAppToHost(final String packageName, final String compiledDex, final int numVersion) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // compiledDex is written as an ordinary String between packageName and
                    // numVersion.
                    data.writeString(compiledDex);
                    data.writeInt(numVersion);
                    if (!this.mRemote.transact(Stub.TRANSACTION_installAppToHost, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().installAppToHost(packageName, compiledDex, numVersion);
                        // Returns right after the fallback so the empty reply is not read.
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getUidForSharedUser(final String sharedUserName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sharedUserName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getUidForSharedUser, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUidForSharedUser(sharedUserName);
                    }
                    reply.readException();
                    // The stub writes no presence flag for this int, so it is read directly.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteSomethingOrder2Fix(final String packageName, final FixupCallbacks callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null callback is sent as a null binder, which the stub passes on as null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteSomethingOrder2Fix, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback gets the callback object itself rather than its binder.
                        Stub.getDefaultImpl().deleteSomethingOrder2Fix(packageName, callback);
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
     * Stand-alone no-op implementation: every query answers false, null or 0 and every action does
     * nothing.
     */
    class Default implements IKLPluginAppManager {
        @Override
        public IBinder asBinder() {
            // Has no binder, so it cannot be sent to another process.
            return null;
        }

        @Override
        public boolean isPluginLaunched(final int uid, final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isQueryOutsidePackageInfo(final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isPluginNeedRunInExtension(final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public InstalledPluginInfo getInstalledPluginInfo(final String packageName, final int userId) throws RemoteException {
            // Null, which callers must handle the same way as a null sent back by the stub.
            return null;
        }

        @Override
        public List<InstalledPluginInfo> getInstalledPluginInfoList(final int userId) throws RemoteException {
            // Null rather than an empty list.
            return null;
        }

        @Override
        public void installPluginWithConfig(final String pluginName, final InstallPluginConfig config, final ResultReceiver receiver) throws RemoteException {
        }

        @Override
        public boolean installPluginByPackageUserId(final int userId, final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean cleanPluginInstallData(final String packageName, final int userId) throws RemoteException {
            return false;
        }

        @Override
        public boolean uninstallPluginByPackageUserId(final String packageName, final int userId) throws RemoteException {
            return false;
        }

        @Override
        public boolean uninstallPluginForAllUser(final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isPluginInstalled(final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isUserPluginInstalled(final int userId, final String packageName) throws RemoteException {
            return false;
        }

        @Override
        public int[] getInstalledPluginUsers(final String packageName) throws RemoteException {
            // Null rather than an empty array.
            return null;
        }

        @Override
        public void installAppToHost(final String packageName, final String compiledDex, final int numVersion) throws RemoteException {
        }

        @Override
        public int getUidForSharedUser(final String sharedUserName) throws RemoteException {
            // Returns 0 without any lookup.
            return 0;
        }

        @Override
        public void deleteSomethingOrder2Fix(final String packageName, final FixupCallbacks callback) throws RemoteException {
        }
    }
}
