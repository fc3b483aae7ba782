/*
 * Defines a binder contract that lets callers toggle, post, cancel and tag notifications by
 * package and user. Stub receives the calls and Proxy sends them. Stub.asInterface returns the
 * local object when the service is in the same process, and a Proxy otherwise. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends it under a fixed transaction
 * code and reads the reply. Stub.onTransact reads the same fields in the same order and calls the
 * implementing method, so changing the codes or the field order on one side alone breaks every
 * call.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;

/**
 * 插件通知管理服务的 binder 接口：插件通知的开关、登记与取消，以及插件通知在宿主中的 tag。
 * 客户端为 app.plugin.manager.NotificationProxy。
 */
public interface IKLPluginNotificationManager extends IInterface {

    boolean areNotificationsEnabledForPackage(String pkg, int userId) throws RemoteException;

    void setNotificationsEnabledForPackage(String pkg, boolean enabled, int userId) throws RemoteException;

    void cancelAllNotifications(String pkg, int userId) throws RemoteException;

    void cancelNotification(int callingUid, String callingPkg, String tag, int id) throws RemoteException;

    void enqueueNotification(int callingUid, String callingPkg, String tag, int id) throws RemoteException;

    String getPluginNotificationTag(int callingUid, String callingPkg, String tag, int id) throws RemoteException;

    abstract class Stub extends Binder implements IKLPluginNotificationManager {
        /**
         * Used by attachInterface, written as the token at the head of every Proxy request, and
         * checked by enforceInterface in onTransact. Both ends must hold the same value or every
         * call is rejected.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, so this one is 1 and
         * getPluginNotificationTag is 6. Inserting a code renumbers every code after it, and both
         * ends must be renumbered together.
         */
        static final int TRANSACTION_areNotificationsEnabledForPackage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setNotificationsEnabledForPackage = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_cancelAllNotifications = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_cancelNotification = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_enqueueNotification = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getPluginNotificationTag = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it when the caller and the service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IKLPluginNotificationManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A matching local interface means the binder lives in this process, so calls go
            // straight to the object without any parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IKLPluginNotificationManager) {
                return (IKLPluginNotificationManager) iin;
            }
            // Otherwise the binder is remote, and every call is marshalled through a new Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // INTERFACE_TRANSACTION is the framework's query for the descriptor. It is answered
            // before any token check because the caller sends no token with it.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_areNotificationsEnabledForPackage: {
                    // Reads the token the Proxy wrote first and throws if it differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(descriptor);
                    boolean result = areNotificationsEnabledForPackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, and the Proxy treats
                    // any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setNotificationsEnabledForPackage: {
                    data.enforceInterface(descriptor);
                    String pkg = data.readString();
                    // Reads into locals so that pkg, enabled and userId come off the Parcel in the
                    // order Proxy.setNotificationsEnabledForPackage writes them.
                    boolean enabled = data.readInt() != 0;
                    setNotificationsEnabledForPackage(pkg, enabled, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelAllNotifications: {
                    data.enforceInterface(descriptor);
                    cancelAllNotifications(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // These three calls share one argument layout: uid, package, tag, id. The
                // four-argument Proxy.start writes that layout, so the fields are read once here
                // and the code then picks the method.
                case TRANSACTION_cancelNotification:
                case TRANSACTION_enqueueNotification:
                case TRANSACTION_getPluginNotificationTag: {
                    data.enforceInterface(descriptor);
                    int callingUid = data.readInt();
                    String callingPkg = data.readString();
                    String tag = data.readString();
                    int id = data.readInt();
                    if (code == TRANSACTION_cancelNotification) {
                        cancelNotification(callingUid, callingPkg, tag, id);
                        reply.writeNoException();
                    } else if (code == TRANSACTION_enqueueNotification) {
                        enqueueNotification(callingUid, callingPkg, tag, id);
                        reply.writeNoException();
                    } else {
                        // writeNoException comes before the string so that the Proxy's
                        // readException meets the no-error marker first. A null tag is written,
                        // and read back, as null.
                        String result = getPluginNotificationTag(callingUid, callingPkg, tag, id);
                        reply.writeNoException();
                        reply.writeString(result);
                    }
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IKLPluginNotificationManager {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends data synchronously (flags 0) and hands the reply to the caller, who must
             * recycle it. data is recycled here on every path. readException rethrows an exception
             * the service put in the reply. On that, or on a transport failure, the reply is
             * recycled before the exception propagates, so neither Parcel is left behind.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                // The token must come first in every request because onTransact checks it before
                // reading any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Builds the request shared by cancelNotification, enqueueNotification and
             * getPluginNotificationTag. Its field order must match the reads in the combined case
             * of onTransact.
             */
            private static Parcel start(int callingUid, String callingPkg, String tag, int id) {
                Parcel data = start();
                data.writeInt(callingUid);
                data.writeString(callingPkg);
                data.writeString(tag);
                data.writeInt(id);
                return data;
            }

            @Override
            public boolean areNotificationsEnabledForPackage(String pkg, int userId) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg);
                data.writeInt(userId);
                Parcel reply = call(TRANSACTION_areNotificationsEnabledForPackage, data);
                try {
                    // The reply is recycled in finally, even if reading the int throws.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setNotificationsEnabledForPackage(String pkg, boolean enabled, int userId) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg);
                data.writeInt(enabled ? 1 : 0);
                data.writeInt(userId);
                // A void call still waits for the reply so that a service-side exception surfaces
                // here. The reply is then recycled at once.
                call(TRANSACTION_setNotificationsEnabledForPackage, data).recycle();
            }

            @Override
            public void cancelAllNotifications(String pkg, int userId) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg);
                data.writeInt(userId);
                call(TRANSACTION_cancelAllNotifications, data).recycle();
            }

            @Override
            public void cancelNotification(int callingUid, String callingPkg, String tag, int id) throws RemoteException {
                call(TRANSACTION_cancelNotification, start(callingUid, callingPkg, tag, id)).recycle();
            }

            @Override
            public void enqueueNotification(int callingUid, String callingPkg, String tag, int id) throws RemoteException {
                call(TRANSACTION_enqueueNotification, start(callingUid, callingPkg, tag, id)).recycle();
            }

            @Override
            public String getPluginNotificationTag(int callingUid, String callingPkg, String tag, int id) throws RemoteException {
                Parcel reply = call(TRANSACTION_getPluginNotificationTag, start(callingUid, callingPkg, tag, id));
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
