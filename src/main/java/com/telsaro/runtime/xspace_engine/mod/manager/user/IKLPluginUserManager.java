/*
 * Defines a binder contract for creating users and reading their PluginUserBean records, singly or
 * as a list. Stub.asInterface returns the local object in-process, or wraps the binder in a Proxy.
 * The Proxy writes the token and arguments, sends them under three codes starting at
 * FIRST_CALL_TRANSACTION, and rebuilds beans from the reply with PluginUserBean.CREATOR.
 * Stub.onTransact reads the arguments in the same order, calls the implementation, and writes each
 * single bean behind a presence marker so that a null result survives the trip.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.user;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.telsaro.runtime.ipc_data.user.PluginUserBean;

import java.util.List;

import app.crypto.StringDecryptor;

/**
 * 插件用户管理服务的 binder 接口：建用户、列出用户、按 id 查用户。
 * 客户端为 app.plugin.manager.UserManagerProxy。
 */
public interface IKLPluginUserManager extends IInterface {

    PluginUserBean createPluginNewUser(String name, int flags) throws RemoteException;

    List<PluginUserBean> getPluginAllUserBeans() throws RemoteException;

    PluginUserBean getPluginUserBeansByUserId(int userId) throws RemoteException;

    abstract class Stub extends Binder implements IKLPluginUserManager {
        /**
         * Checked by enforceInterface on every call and written first in every Proxy request, so
         * both ends must hold the same value.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        /**
         * Codes 1, 2 and 3 in declaration order. Renumbering one side alone sends calls to the
         * wrong method.
         */
        static final int TRANSACTION_createPluginNewUser = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getPluginAllUserBeans = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getPluginUserBeansByUserId = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKLPluginUserManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IKLPluginUserManager) {
                return (IKLPluginUserManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Writes 1 followed by the bean's fields, or only 0 for null. The Proxy calls CREATOR only
         * when the marker it reads is non-zero, so the two must stay in step. For example, if the
         * implementation returns null for a user id, the reply holds the no-exception marker and
         * then 0, and the Proxy returns null.
         */
        private static void writeBean(Parcel reply, PluginUserBean bean) {
            if (bean != null) {
                reply.writeInt(1);
                bean.writeToParcel(reply, 0);
            } else {
                reply.writeInt(0);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_createPluginNewUser: {
                    data.enforceInterface(descriptor);
                    String name = data.readString();
                    // Kept as userFlags because flags already names the transaction flags of
                    // onTransact. It is the value the Proxy wrote for createPluginNewUser.
                    int userFlags = data.readInt();
                    PluginUserBean result = createPluginNewUser(name, userFlags);
                    reply.writeNoException();
                    writeBean(reply, result);
                    return true;
                }
                case TRANSACTION_getPluginAllUserBeans: {
                    data.enforceInterface(descriptor);
                    List<PluginUserBean> result = getPluginAllUserBeans();
                    reply.writeNoException();
                    // The list is written as a count followed by its elements, which is the layout
                    // createTypedArrayList reads on the Proxy side.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getPluginUserBeansByUserId: {
                    data.enforceInterface(descriptor);
                    int userId = data.readInt();
                    PluginUserBean result = getPluginUserBeansByUserId(userId);
                    reply.writeNoException();
                    writeBean(reply, result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IKLPluginUserManager {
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

            @Override
            public PluginUserBean createPluginNewUser(String name, int flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeInt(flags);
                    mRemote.transact(TRANSACTION_createPluginNewUser, data, reply, 0);
                    // Rethrows an exception the service recorded before any bean data is read.
                    reply.readException();
                    // Reads the presence marker written by writeBean. A non-zero value means the
                    // bean's fields follow.
                    return 0 != reply.readInt() ? PluginUserBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both Parcels are recycled after the bean has been fully read, on success or
                    // failure.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PluginUserBean> getPluginAllUserBeans() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPluginAllUserBeans, data, reply, 0);
                    reply.readException();
                    // Builds a new list from the typed list the Stub wrote, creating each element
                    // with PluginUserBean.CREATOR.
                    return reply.createTypedArrayList(PluginUserBean.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PluginUserBean getPluginUserBeansByUserId(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    mRemote.transact(TRANSACTION_getPluginUserBeansByUserId, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt() ? PluginUserBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
