/*
 * A binder interface with one call, onPluginFixup, that passes an optional
 * PluginPackageConfigAndUserState and a boolean across processes. Stub unpacks incoming
 * transactions and calls the local implementation, Proxy packs the same arguments into a Parcel
 * for a remote binder, and Default does nothing. Both sides must keep one order: a presence int,
 * the plugin when present, then the flag as an int.
 */
package fixup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;

import app.crypto.StringDecryptor;

/**
 * 插件修复结果的回调 binder：修复完成后带回需重新安装的插件（无则为 null）与是否已修复。
 */
public interface FixupCallbacks extends IInterface {

    void onPluginFixup(final PluginPackageConfigAndUserState plugin, final boolean fixed) throws RemoteException;

    abstract class Stub extends Binder implements FixupCallbacks {
        /**
         * Transaction code shared by Proxy.transact and Stub.onTransact; the two must agree.
         */
        static final int TRANSACTION_onPluginFixup = 1;
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        /**
         * Attaching the descriptor lets asInterface in the same process find this object and skip
         * the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder whose queryLocalInterface yields a FixupCallbacks is
         * used directly, and any other is wrapped in a Proxy.
         */
        public static FixupCallbacks asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof FixupCallbacks) {
                return (FixupCallbacks) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static FixupCallbacks getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Can be set once: a second call throws IllegalStateException, and null is refused with
         * false, leaving the default unset.
         */
        public static boolean setDefaultImpl(final FixupCallbacks impl) {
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
                // Example: a Proxy call with plugin null and fixed true writes 0 then 1; here 0
                // gives a null plugin and 1 gives true.
                case TRANSACTION_onPluginFixup: {
                    data.enforceInterface(descriptor);
                    final PluginPackageConfigAndUserState plugin = (data.readInt() != 0) ? PluginPackageConfigAndUserState.CREATOR.createFromParcel(data) : null;
                    final boolean fixed = data.readInt() != 0;
                    this.onPluginFixup(plugin, fixed);
                    // Writes the no-exception header that the Proxy's reply.readException
                    // consumes.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes other than these two fall to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements FixupCallbacks {
            /**
             * Fallback used by every Proxy when transact returns false.
             */
            public static FixupCallbacks sDefaultImpl;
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
            public void onPluginFixup(final PluginPackageConfigAndUserState plugin, final boolean fixed) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (plugin != null) {
                        data.writeInt(1);
                        plugin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(fixed ? 1 : 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default is set, the call runs on that default instead.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onPluginFixup, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPluginFixup(plugin, fixed);
                        return;
                    }
                    // Rethrows in this process an exception the Stub side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels came from Parcel.obtain and are recycled on every path,
                    // including the early return.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation whose asBinder gives null.
     */
    class Default implements FixupCallbacks {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPluginFixup(final PluginPackageConfigAndUserState plugin, final boolean fixed) throws RemoteException {
        }
    }
}
