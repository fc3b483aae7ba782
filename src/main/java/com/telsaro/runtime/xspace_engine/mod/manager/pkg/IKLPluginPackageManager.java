/*
 * Defines a Binder contract for querying and changing plugin package data across processes:
 * component info, intent resolution, permissions, signatures, uids and enabled state. Callers get
 * an implementation through Stub.asInterface. It returns the local object when the binder lives in
 * the same process and otherwise wraps the binder in a Proxy. Each Proxy method writes an
 * interface token and its arguments into a Parcel and sends it under a numeric transaction code.
 * It then reads an exception header followed by the result, while Stub.onTransact reads the same
 * fields in the same order and calls the concrete implementation. When transact returns false and
 * a process-wide fallback has been installed once through setDefaultImpl, the Proxy hands the call
 * to that fallback, and Default answers every method with null, zero or false.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.pkg;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.telsaro.runtime.ipc_data.receiver.PluginReceiverBean;

import app.crypto.StringDecryptor;

import java.util.List;

/**
 * Every method declares RemoteException because a Proxy forwards it to another process. When
 * asInterface finds an in-process Stub, the same methods run as plain Java calls on the caller's
 * thread, with no parceling at all. Arguments then reach the implementation as the very objects
 * the caller passed, not as copies.
 */
public interface IKLPluginPackageManager extends IInterface {

    /**
     * Either componentName or intent may be null. The proxy writes a 0 marker in place of each
     * missing object, and the stub turns that marker back into null, so implementations must
     * accept a null for both. The boolean answer crosses the wire as an int.
     */
    boolean activitySupportsPluginIntent(final ComponentName componentName, final Intent intent, final String resolvedType) throws RemoteException;

    /**
     * The int answer is written by the implementation and read back unchanged by the proxy; no
     * translation happens in between. Arguments travel as permission, packageName, userId, in that
     * order.
     */
    int checkPluginPermission(final String permission, final String packageName, final int userId) throws RemoteException;

    /**
     * Both names are sent as plain strings in argument order. Swapping the write order in the
     * proxy or the read order in the stub would silently swap which package is compared against
     * which.
     */
    int checkSignatures(final String packageName1, final String packageName2) throws RemoteException;

    /**
     * The result may be null. The stub then sends a lone 0 marker instead of an ActivityInfo, and
     * the proxy returns null without calling the CREATOR.
     */
    ActivityInfo getCachePluginActivityInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException;

    /**
     * Only a yes or no answer crosses the wire. The stub writes 1 for true and 0 for false, and
     * the proxy treats any nonzero int as true.
     */
    boolean getCachePluginPackageInfo(final String packageName, final long flags, final int userId) throws RemoteException;

    /**
     * The list is sent with writeTypedList and rebuilt with createTypedArrayList, so a remote
     * caller gets a new list of fresh ApplicationInfo copies. A null list from the implementation
     * arrives as null, not as an empty list, so callers must check for null.
     */
    List<ApplicationInfo> getInstalledPluginApplications(final long flags, final int userId) throws RemoteException;

    /**
     * Uses the same list transport as getInstalledPluginApplications, with PackageInfo.CREATOR
     * rebuilding each element on the caller's side.
     */
    List<PackageInfo> getInstalledPluginPackages(final long flags, final int userId) throws RemoteException;

    /**
     * Here flags is an int and is sent with writeInt, unlike the long flags of the other lookups.
     * Changing its type needs matching changes in both the proxy write and the stub read, or every
     * later field is misread. This call also carries no userId.
     */
    PackageInfo getPackageInfoByHost(final String packageName, final int flags) throws RemoteException;

    /**
     * Returns a raw binder passed with writeStrongBinder. The caller receives that binder object
     * itself, or null, and has to wrap it in whatever interface it expects.
     */
    IBinder getPackageInstaller() throws RemoteException;

    ApplicationInfo getPluginApplicationInfo(final String packageName, final long flags, final int userId) throws RemoteException;

    /**
     * componentName may be null on the wire, and userId follows it as an int. The int result is
     * whatever the implementation returned.
     */
    int getPluginComponentEnabledSetting(final ComponentName componentName, final int userId) throws RemoteException;

    /**
     * packageName and userId are sent in that order, and the int result comes back unchanged.
     */
    int getPluginKUid(final String packageName, final int userId) throws RemoteException;

    /**
     * The name returns through writeString and readString, so a null answer from the
     * implementation reaches the caller as null.
     */
    String getPluginPackageNameByUid(final int uid) throws RemoteException;

    /**
     * This lookup and getPluginPermissionInfo send only a name and long flags, with no userId.
     * Their nullable results use the same leading presence marker as the other single-object
     * lookups.
     */
    PermissionGroupInfo getPluginPermissionGroupInfo(final String groupName, final long flags) throws RemoteException;

    PermissionInfo getPluginPermissionInfo(final String permissionName, final long flags) throws RemoteException;

    ProviderInfo getPluginProviderInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException;

    /**
     * The result type is ActivityInfo, parceled with the same nullable marker and CREATOR as
     * getCachePluginActivityInfo.
     */
    ActivityInfo getPluginReceiverInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException;

    /**
     * Elements are PluginReceiverBean parcelables, written by writeTypedList and rebuilt with
     * PluginReceiverBean.CREATOR. That class must therefore keep its own write and read order in
     * step. The two strings are sent packageName first, then processName.
     */
    List<PluginReceiverBean> getPluginReceiverInfos(final String packageName, final String processName, final int userId) throws RemoteException;

    ServiceInfo getPluginServiceInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException;

    /**
     * The array uses writeStringArray and createStringArray, which carry a null array as null and
     * an empty array as empty.
     */
    String[] getPluginsPackageNamesBySimUId(final int simUid) throws RemoteException;

    boolean isPluginAuthority(final String authority) throws RemoteException;

    /**
     * The wire order is processName, uid, then flags, which differs from the flags-then-userId
     * order used by most other calls. The stub reads them in this same order.
     */
    List<ProviderInfo> queryPluginContentProviders(final String processName, final int uid, final long flags) throws RemoteException;

    /**
     * The four Intent queries and both resolve methods share one wire layout: an intent marker and
     * the Intent, the resolvedType string, long flags and int userId. The list-returning ones use
     * writeTypedList, and the resolve ones use a nullable marker.
     */
    List<ResolveInfo> queryPluginIntentActivities(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    List<ResolveInfo> queryPluginIntentContentProviders(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    List<ResolveInfo> queryPluginIntentReceivers(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    List<ResolveInfo> queryPluginIntentServices(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    /**
     * authority is sent as a plain string ahead of flags and userId. A null ProviderInfo comes
     * back as a 0 marker.
     */
    ProviderInfo resolveContentProvider(final String authority, final long flags, final int userId) throws RemoteException;

    ResolveInfo resolvePluginIntent(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    ResolveInfo resolvePluginService(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException;

    /**
     * Returns nothing, but the proxy still blocks for the reply and reads its exception header. An
     * exception thrown by a remote implementation therefore still reaches the caller.
     */
    void setPluginComponentEnabledSetting(final ComponentName componentName, final int newState, final long flags, final int userId) throws RemoteException;

    /**
     * Receiving side of the contract. A concrete subclass supplies the methods, and onTransact
     * unpacks each incoming Parcel and calls them. The object is itself a Binder, so it can be
     * handed to another process and reached there through a Proxy.
     */
    abstract class Stub extends Binder implements IKLPluginPackageManager {
        /**
         * The thirty codes run from 1 to 30 with each value used once, and 1 equals
         * IBinder.FIRST_CALL_TRANSACTION. Proxy and stub must agree on every value, so renumbering
         * one here breaks calls between builds that disagree. Reusing a value would send one
         * method's arguments to another's handler.
         */
        static final int TRANSACTION_activitySupportsPluginIntent = 6;
        static final int TRANSACTION_checkPluginPermission = 3;
        static final int TRANSACTION_checkSignatures = 26;
        static final int TRANSACTION_getCachePluginActivityInfo = 5;
        static final int TRANSACTION_getCachePluginPackageInfo = 4;
        static final int TRANSACTION_getInstalledPluginApplications = 17;
        static final int TRANSACTION_getInstalledPluginPackages = 16;
        static final int TRANSACTION_getPackageInfoByHost = 30;
        static final int TRANSACTION_getPackageInstaller = 25;
        static final int TRANSACTION_getPluginApplicationInfo = 22;
        static final int TRANSACTION_getPluginComponentEnabledSetting = 29;
        static final int TRANSACTION_getPluginKUid = 1;
        static final int TRANSACTION_getPluginPackageNameByUid = 24;
        static final int TRANSACTION_getPluginPermissionGroupInfo = 20;
        static final int TRANSACTION_getPluginPermissionInfo = 19;
        static final int TRANSACTION_getPluginProviderInfo = 9;
        static final int TRANSACTION_getPluginReceiverInfo = 7;
        static final int TRANSACTION_getPluginReceiverInfos = 18;
        static final int TRANSACTION_getPluginServiceInfo = 8;
        static final int TRANSACTION_getPluginsPackageNamesBySimUId = 2;
        static final int TRANSACTION_isPluginAuthority = 27;
        static final int TRANSACTION_queryPluginContentProviders = 23;
        static final int TRANSACTION_queryPluginIntentActivities = 11;
        static final int TRANSACTION_queryPluginIntentContentProviders = 15;
        static final int TRANSACTION_queryPluginIntentReceivers = 12;
        static final int TRANSACTION_queryPluginIntentServices = 14;
        static final int TRANSACTION_resolveContentProvider = 21;
        static final int TRANSACTION_resolvePluginIntent = 10;
        static final int TRANSACTION_resolvePluginService = 13;
        static final int TRANSACTION_setPluginComponentEnabledSetting = 28;
        /**
         * This interface name is used in three places. attachInterface registers the local object
         * under it, asInterface looks the object up by it, and enforceInterface checks each
         * incoming token against it. It is also the reply to INTERFACE_TRANSACTION. A caller whose
         * token differs is rejected by enforceInterface with a SecurityException.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("",
                "");

        /**
         * Registers the new object as the local implementation of this interface.
         * queryLocalInterface on its binder then returns it within the same process.
         */
        public Stub() {
            // Without this registration asInterface could never find the local object.
            // Same-process callers would then go through a Proxy and pay for parceling every
            // argument and result.
            this.attachInterface((IInterface)this, StringDecryptor.decode("",
                    ""));
        }

        /**
         * Turns a binder into the interface. A null binder gives null, and an in-process Stub
         * comes back as itself. Any other binder is wrapped in a new Proxy on every call, so two
         * calls with the same binder yield two distinct Proxy objects that share one remote.
         */
        public static IKLPluginPackageManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test means a local object registered under this name but of another
            // type is not cast. It falls through to a Proxy instead.
            if (queryLocalInterface != null && queryLocalInterface instanceof IKLPluginPackageManager) {
                return (IKLPluginPackageManager)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Returns the fallback that every Proxy consults when transact returns false. It stays
         * null until setDefaultImpl succeeds.
         */
        public static IKLPluginPackageManager getDefaultImpl() {
            return IKLPluginPackageManager.Stub.Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once. A second non-null call throws IllegalStateException,
         * even when it passes the same object, and nothing here clears the field. Passing null
         * while the field is empty changes nothing and returns false.
         */
        public static boolean setDefaultImpl(final IKLPluginPackageManager sDefaultImpl) {
            if (IKLPluginPackageManager.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecryptor.decode("",
                        ""));
            }
            if (sDefaultImpl != null) {
                IKLPluginPackageManager.Stub.Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            }
            return false;
        }

        /**
         * The Stub is its own binder, so asBinder returns this object rather than a separate one.
         */
        public IBinder asBinder() {
            return (IBinder)this;
        }

        /**
         * INTERFACE_TRANSACTION is answered with the descriptor, known codes are handled by the
         * cases below, and any other code goes to Binder.onTransact. Each case checks the token,
         * reads arguments in the proxy's write order, and calls the implementation. It then writes
         * the no-exception header and the result, and returns true to mark the code as handled. An
         * exception thrown by the implementation propagates out of the case before any header is
         * written.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    default: {
                        // Codes not listed here, including any a newer caller might send, are left
                        // to Binder.onTransact. That method handles the platform's own system
                        // codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                    }
                    case TRANSACTION_setPluginComponentEnabledSetting: {
                        // enforceInterface consumes the token the proxy wrote first and throws
                        // SecurityException if it names another interface. It must therefore run
                        // before any argument is read, and it is repeated at the top of every
                        // case.
                        data.enforceInterface(descriptor);
                        // A leading int tells whether a ComponentName follows. With 0 the value is
                        // null and nothing more is read for it; any other value makes
                        // ComponentName.CREATOR read the object from the following bytes.
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        // Java evaluates arguments left to right, so the inline reads take
                        // newState, flags and userId in the order the proxy wrote them. Reordering
                        // these parameters would misread the stream. For example, if the proxy
                        // writes 1, the name, 2, 0L and 10, the stub gets that name, newState 2,
                        // flags 0 and userId 10.
                        this.setPluginComponentEnabledSetting(componentName, data.readInt(), data.readLong(), data.readInt());
                        // This call returns nothing, so only the no-exception header is written.
                        // That is exactly what the proxy's readException consumes before it
                        // returns.
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_isPluginAuthority: {
                        data.enforceInterface(descriptor);
                        // The authority string is the only argument. It is read after the token
                        // and may be null if the caller passed null.
                        final boolean pluginAuthority = this.isPluginAuthority(data.readString());
                        reply.writeNoException();
                        // The boolean is sent as int 1 for true or 0 for false, which the proxy
                        // turns back with a nonzero test.
                        reply.writeInt((int)(pluginAuthority ? 1 : 0));
                        return true;
                    }
                    case TRANSACTION_checkSignatures: {
                        data.enforceInterface(descriptor);
                        // The two readString calls run left to right. packageName1 therefore takes
                        // the first string written and packageName2 the second.
                        final int signatures = this.checkSignatures(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(signatures);
                        return true;
                    }
                    case TRANSACTION_getPackageInstaller: {
                        data.enforceInterface(descriptor);
                        final IBinder packageInstaller = this.getPackageInstaller();
                        reply.writeNoException();
                        // writeStrongBinder carries a live binder, or null, to the caller. The
                        // proxy reads it back with readStrongBinder, with no presence marker in
                        // front.
                        reply.writeStrongBinder(packageInstaller);
                        return true;
                    }
                    case TRANSACTION_getPluginPackageNameByUid: {
                        data.enforceInterface(descriptor);
                        final String pluginPackageNameByUid = this.getPluginPackageNameByUid(data.readInt());
                        reply.writeNoException();
                        // writeString encodes null distinctly, so a null name from the
                        // implementation comes back as null rather than an empty string.
                        reply.writeString(pluginPackageNameByUid);
                        return true;
                    }
                    case TRANSACTION_queryPluginContentProviders: {
                        data.enforceInterface(descriptor);
                        // The arguments are read as processName, uid, flags, which is this call's
                        // own order and not the flags-then-userId order of other calls.
                        final List<ProviderInfo> queryPluginContentProviders = this.queryPluginContentProviders(data.readString(), data.readInt(), data.readLong());
                        reply.writeNoException();
                        // writeTypedList writes the element count, or -1 for a null list, followed
                        // by each element. The raw List cast only drops the generic type for the
                        // call.
                        reply.writeTypedList((List)queryPluginContentProviders);
                        return true;
                    }
                    case TRANSACTION_getPluginApplicationInfo: {
                        data.enforceInterface(descriptor);
                        final ApplicationInfo pluginApplicationInfo = this.getPluginApplicationInfo(data.readString(), data.readLong(), data.readInt());
                        reply.writeNoException();
                        // Single-object results use a presence marker. The stub writes int 1
                        // followed by the object, or int 0 alone for null, and the proxy reads the
                        // marker before deciding whether to call a CREATOR.
                        if (pluginApplicationInfo != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells the
                            // object it is being written as a return value. The proxy writes its
                            // arguments with flag 0.
                            pluginApplicationInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_resolveContentProvider: {
                        data.enforceInterface(descriptor);
                        // Reads authority, then long flags, then int userId, the same order the
                        // proxy writes them in resolveContentProvider.
                        final ProviderInfo contentProvider = this.resolveContentProvider(data.readString(), data.readLong(), data.readInt());
                        reply.writeNoException();
                        if (contentProvider != null) {
                            reply.writeInt(1);
                            contentProvider.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginPermissionGroupInfo: {
                        data.enforceInterface(descriptor);
                        // Only a name and long flags are read here, with no userId, matching the
                        // proxy's two writes for this call.
                        final PermissionGroupInfo pluginPermissionGroupInfo = this.getPluginPermissionGroupInfo(data.readString(), data.readLong());
                        reply.writeNoException();
                        if (pluginPermissionGroupInfo != null) {
                            reply.writeInt(1);
                            pluginPermissionGroupInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginPermissionInfo: {
                        data.enforceInterface(descriptor);
                        // Same two-field layout as the permission group lookup, and the same
                        // nullable marker on the way back.
                        final PermissionInfo pluginPermissionInfo = this.getPluginPermissionInfo(data.readString(), data.readLong());
                        reply.writeNoException();
                        if (pluginPermissionInfo != null) {
                            reply.writeInt(1);
                            pluginPermissionInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginReceiverInfos: {
                        data.enforceInterface(descriptor);
                        // packageName is read before processName, matching the proxy. Both are
                        // plain strings and either may be null.
                        final List<PluginReceiverBean> pluginReceiverInfos = this.getPluginReceiverInfos(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList((List)pluginReceiverInfos);
                        return true;
                    }
                    case TRANSACTION_getInstalledPluginApplications: {
                        data.enforceInterface(descriptor);
                        // flags is read as a long before userId as an int. Reading them the other
                        // way round would misalign every later field.
                        final List<ApplicationInfo> installedPluginApplications = this.getInstalledPluginApplications(data.readLong(), data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList((List)installedPluginApplications);
                        return true;
                    }
                    case TRANSACTION_getInstalledPluginPackages: {
                        data.enforceInterface(descriptor);
                        // Same layout as the applications case, but PackageInfo elements go into
                        // the typed list.
                        final List<PackageInfo> installedPluginPackages = this.getInstalledPluginPackages(data.readLong(), data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList((List)installedPluginPackages);
                        return true;
                    }
                    case TRANSACTION_queryPluginIntentContentProviders: {
                        data.enforceInterface(descriptor);
                        // Intent-based cases read each argument into a local in the proxy's write
                        // order: the intent marker and Intent, then resolvedType, the long flags
                        // and the int userId. A 0 marker gives a null intent.
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // The implementation gets exactly the four decoded values, and its list is
                        // written with writeTypedList, so a null list stays null for the caller.
                        final List<ResolveInfo> queryPluginIntentContentProviders = this.queryPluginIntentContentProviders(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        reply.writeTypedList((List)queryPluginIntentContentProviders);
                        return true;
                    }
                    case TRANSACTION_queryPluginIntentServices: {
                        data.enforceInterface(descriptor);
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        final List<ResolveInfo> queryPluginIntentServices = this.queryPluginIntentServices(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        reply.writeTypedList((List)queryPluginIntentServices);
                        return true;
                    }
                    case TRANSACTION_resolvePluginService: {
                        data.enforceInterface(descriptor);
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // A null ResolveInfo is sent as the 0 marker, so the proxy returns null
                        // instead of reading an object.
                        final ResolveInfo resolvePluginService = this.resolvePluginService(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        if (resolvePluginService != null) {
                            reply.writeInt(1);
                            resolvePluginService.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_queryPluginIntentReceivers: {
                        data.enforceInterface(descriptor);
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // Receivers are resolved with the same intent layout as activities and
                        // services; only the method called differs.
                        final List<ResolveInfo> queryPluginIntentReceivers = this.queryPluginIntentReceivers(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        reply.writeTypedList((List)queryPluginIntentReceivers);
                        return true;
                    }
                    case TRANSACTION_queryPluginIntentActivities: {
                        data.enforceInterface(descriptor);
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        final List<ResolveInfo> queryPluginIntentActivities = this.queryPluginIntentActivities(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        reply.writeTypedList((List)queryPluginIntentActivities);
                        return true;
                    }
                    case TRANSACTION_resolvePluginIntent: {
                        data.enforceInterface(descriptor);
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        final String resolvedType = data.readString();
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // Same four-field layout as resolvePluginService, with the result sent
                        // behind a presence marker.
                        final ResolveInfo resolvePluginIntent = this.resolvePluginIntent(intent, resolvedType, infoFlags, userId);
                        reply.writeNoException();
                        if (resolvePluginIntent != null) {
                            reply.writeInt(1);
                            resolvePluginIntent.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginProviderInfo: {
                        data.enforceInterface(descriptor);
                        // ComponentName lookups share one layout: the marker and name, then long
                        // flags and int userId. The four cases differ only in the method called
                        // and the type of the result.
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        final ProviderInfo pluginProviderInfo = this.getPluginProviderInfo(componentName, infoFlags, userId);
                        reply.writeNoException();
                        if (pluginProviderInfo != null) {
                            reply.writeInt(1);
                            pluginProviderInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginServiceInfo: {
                        data.enforceInterface(descriptor);
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // A null ServiceInfo gives marker 0; otherwise marker 1 is followed by the
                        // object written as a return value.
                        final ServiceInfo pluginServiceInfo = this.getPluginServiceInfo(componentName, infoFlags, userId);
                        reply.writeNoException();
                        if (pluginServiceInfo != null) {
                            reply.writeInt(1);
                            pluginServiceInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getPluginReceiverInfo: {
                        data.enforceInterface(descriptor);
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        // The result is an ActivityInfo, written with the same marker and flag as
                        // the cached activity lookup.
                        final ActivityInfo pluginReceiverInfo = this.getPluginReceiverInfo(componentName, infoFlags, userId);
                        reply.writeNoException();
                        if (pluginReceiverInfo != null) {
                            reply.writeInt(1);
                            pluginReceiverInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getCachePluginActivityInfo: {
                        data.enforceInterface(descriptor);
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        final long infoFlags = data.readLong();
                        final int userId = data.readInt();
                        final ActivityInfo cachePluginActivityInfo = this.getCachePluginActivityInfo(componentName, infoFlags, userId);
                        reply.writeNoException();
                        if (cachePluginActivityInfo != null) {
                            reply.writeInt(1);
                            cachePluginActivityInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_activitySupportsPluginIntent: {
                        data.enforceInterface(descriptor);
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        // Two independent presence markers follow the token, first for the
                        // ComponentName and then for the Intent. For example, a null name and a
                        // real intent arrive as 0, then 1 and the Intent, so componentName is null
                        // and intent is rebuilt.
                        final Intent intent = (data.readInt() != 0) ? android.content.Intent.CREATOR.createFromParcel(data) : null;
                        // resolvedType comes last, after both optional objects, and has no marker
                        // because writeString already encodes null.
                        final String resolvedType = data.readString();
                        final boolean activitySupportsPluginIntent = this.activitySupportsPluginIntent(componentName, intent, resolvedType);
                        reply.writeNoException();
                        reply.writeInt((int)(activitySupportsPluginIntent ? 1 : 0));
                        return true;
                    }
                    case TRANSACTION_checkPluginPermission: {
                        data.enforceInterface(descriptor);
                        // Reads permission, packageName, userId in the order they were written,
                        // and writes back the int unchanged.
                        final int pluginPermission = this.checkPluginPermission(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(pluginPermission);
                        return true;
                    }
                    case TRANSACTION_getCachePluginPackageInfo: {
                        data.enforceInterface(descriptor);
                        // The answer is a boolean, sent as 1 or 0 after the header.
                        final boolean cachePluginPackageInfo = this.getCachePluginPackageInfo(data.readString(), data.readLong(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt((int)(cachePluginPackageInfo ? 1 : 0));
                        return true;
                    }
                    case TRANSACTION_getPluginsPackageNamesBySimUId: {
                        data.enforceInterface(descriptor);
                        // A null array from the implementation is written by writeStringArray as a
                        // -1 length and read back by the proxy as null.
                        final String[] pluginsPackageNamesBySimUId = this.getPluginsPackageNamesBySimUId(data.readInt());
                        reply.writeNoException();
                        reply.writeStringArray(pluginsPackageNamesBySimUId);
                        return true;
                    }
                    case TRANSACTION_getPluginKUid: {
                        data.enforceInterface(descriptor);
                        // The package name is read first and the int userId second. The int result
                        // follows the header.
                        final int pluginKUid = this.getPluginKUid(data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(pluginKUid);
                        return true;
                    }
                    case TRANSACTION_getPluginComponentEnabledSetting: {
                        data.enforceInterface(descriptor);
                        final ComponentName componentName = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                        // The ComponentName is read first, then userId inline as the second
                        // argument, matching the proxy's order of marker, name and int.
                        final int pluginComponentEnabledSetting = this.getPluginComponentEnabledSetting(componentName, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(pluginComponentEnabledSetting);
                        return true;
                    }
                    case TRANSACTION_getPackageInfoByHost: {
                        data.enforceInterface(descriptor);
                        // flags is read with readInt here, matching the proxy's writeInt for this
                        // one call. The result uses the usual presence marker.
                        final PackageInfo packageInfoByHost = this.getPackageInfoByHost(data.readString(), data.readInt());
                        reply.writeNoException();
                        if (packageInfoByHost != null) {
                            reply.writeInt(1);
                            packageInfoByHost.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                }
            }
            else {
                // Answers INTERFACE_TRANSACTION by writing only the descriptor, with no exception
                // header. This is how a caller asks a binder which interface it implements.
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Caller side of the contract: each method becomes one blocking transact on the wrapped
         * binder. It keeps no state besides the binder, and every call obtains and recycles its
         * own pair of parcels.
         */
        public static class Proxy implements IKLPluginPackageManager {
            /**
             * A single static field shared by every Proxy. It is set through Stub.setDefaultImpl
             * and read only after transact returns false.
             */
            public static IKLPluginPackageManager sDefaultImpl;
            /**
             * The binder every call is sent to. asBinder returns it, so passing a Proxy on hands
             * over the remote object itself.
             */
            private IBinder mRemote;

            /**
             * Stores the binder without checking it. asInterface never passes null here because it
             * returns early for a null binder.
             */
            public Proxy(final IBinder mRemote) {
                super();
                this.mRemote = mRemote;
            }

            @Override
            public boolean activitySupportsPluginIntent(final ComponentName componentName, final Intent intent, final String resolvedType) throws RemoteException {
                // Parcels come from the platform pool. The finally block returns both to the pool
                // on every path out of the method, including a thrown RemoteException.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // result starts true and is cleared only when the reply int is 0, so any nonzero
                // reply means true.
                boolean result = true;
                try {
                    // The token goes first so the stub's enforceInterface can check it before
                    // reading any argument. It must match the name the stub registered.
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // Writes the presence marker. A 0 alone stands for null, and a 1 followed by
                    // the object's fields stands for a real value. The stub reads this marker
                    // before deciding whether to read the object.
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // resolvedType goes last, after both markers. This is the order the stub reads
                    // them in for this code.
                    data.writeString(resolvedType);
                    // Flag 0 makes a blocking call that waits for the reply. If transact returns
                    // false and a fallback is installed, the call is repeated on that fallback
                    // with the same arguments, and its answer is returned instead.
                    if (!this.mRemote.transact(Stub.TRANSACTION_activitySupportsPluginIntent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().activitySupportsPluginIntent(componentName, intent, resolvedType);
                    }
                    // readException consumes the header the stub wrote and rethrows a remote
                    // exception here. The result sits behind that header, so the header must be
                    // read first.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                }
                finally {
                    // Both parcels are recycled after the return value has been read, since the
                    // return expression is evaluated before finally runs. Any read of reply must
                    // therefore happen inside the try block.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder rather than this Proxy, as the IInterface contract
             * expects.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int checkPluginPermission(final String permission, final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // permission, packageName and userId are written in the order the stub reads
                    // them for this code.
                    data.writeString(permission);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_checkPluginPermission, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkPluginPermission(permission, packageName, userId);
                    }
                    reply.readException();
                    // An int result is read directly after the exception header, with no marker.
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkSignatures(final String packageName1, final String packageName2) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The first name is written first, so it reaches packageName1 on the receiving
                    // side.
                    data.writeString(packageName1);
                    data.writeString(packageName2);
                    if (!this.mRemote.transact(Stub.TRANSACTION_checkSignatures, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkSignatures(packageName1, packageName2);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ActivityInfo getCachePluginActivityInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (componentName != null) {
                        data.writeInt(1);
                        // Flag 0 writes the ComponentName as an ordinary argument rather than a
                        // return value.
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // flags as a long and then userId as an int follow the name. For example,
                    // flags 0 and userId 10 become long 0 then int 10, and the stub's reads for
                    // this code pick them up in that order.
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCachePluginActivityInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCachePluginActivityInfo(componentName, flags, userId);
                    }
                    reply.readException();
                    ActivityInfo activityInfo;
                    // A 0 marker means the implementation returned null. Otherwise
                    // ActivityInfo.CREATOR reads the object that follows.
                    if (reply.readInt() != 0) {
                        activityInfo = ActivityInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        activityInfo = null;
                    }
                    return activityInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getCachePluginPackageInfo(final String packageName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // result starts false and becomes true only when the reply int is nonzero.
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeString(packageName);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCachePluginPackageInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCachePluginPackageInfo(packageName, flags, userId);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ApplicationInfo> getInstalledPluginApplications(final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstalledPluginApplications, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledPluginApplications(flags, userId);
                    }
                    reply.readException();
                    // createTypedArrayList reads the count first. It returns null for a -1 count;
                    // otherwise it builds that many elements with the CREATOR into a new
                    // ArrayList.
                    return reply.createTypedArrayList(ApplicationInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PackageInfo> getInstalledPluginPackages(final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getInstalledPluginPackages, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInstalledPluginPackages(flags, userId);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(PackageInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This method is not declared in IKLPluginPackageManager, so callers can reach it only
             * through a Proxy reference.
             */
            public String getInterfaceDescriptor() {
                return StringDecryptor.decode("",
                        "");
            }

            @Override
            public PackageInfo getPackageInfoByHost(final String packageName, final int flags) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeString(packageName);
                    // flags is written as an int for this call only. The stub reads it with
                    // readInt, and a long here would shift the stream.
                    data.writeInt(flags);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPackageInfoByHost, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPackageInfoByHost(packageName, flags);
                    }
                    reply.readException();
                    PackageInfo packageInfo;
                    if (reply.readInt() != 0) {
                        packageInfo = PackageInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        packageInfo = null;
                    }
                    return packageInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getPackageInstaller() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // No arguments follow the token, so the stub reads nothing further after
                    // enforceInterface.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPackageInstaller, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPackageInstaller();
                    }
                    reply.readException();
                    // readStrongBinder returns the binder the stub wrote, or null. Wrapping it in
                    // an interface is left to the caller.
                    return reply.readStrongBinder();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ApplicationInfo getPluginApplicationInfo(final String packageName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeString(packageName);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginApplicationInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginApplicationInfo(packageName, flags, userId);
                    }
                    reply.readException();
                    ApplicationInfo applicationInfo;
                    if (reply.readInt() != 0) {
                        applicationInfo = ApplicationInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        applicationInfo = null;
                    }
                    return applicationInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPluginComponentEnabledSetting(final ComponentName componentName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // userId follows the optional name as a plain int. There is no flags field in
                    // this call.
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginComponentEnabledSetting, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginComponentEnabledSetting(componentName, userId);
                    }
                    reply.readException();
                    // The int result comes back exactly as the implementation returned it.
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPluginKUid(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The package name and then userId, matching the stub's two reads.
                    data.writeString(packageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginKUid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginKUid(packageName, userId);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPluginPackageNameByUid(final int uid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The uid is the only argument and is sent as an int.
                    data.writeInt(uid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginPackageNameByUid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginPackageNameByUid(uid);
                    }
                    reply.readException();
                    // readString may return null when the implementation answered null.
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PermissionGroupInfo getPluginPermissionGroupInfo(final String groupName, final long flags) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The group name and long flags are the only arguments, and no userId is sent.
                    data.writeString(groupName);
                    data.writeLong(flags);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginPermissionGroupInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginPermissionGroupInfo(groupName, flags);
                    }
                    reply.readException();
                    PermissionGroupInfo permissionGroupInfo;
                    // The presence marker decides between null and a PermissionGroupInfo read by
                    // its CREATOR.
                    if (reply.readInt() != 0) {
                        permissionGroupInfo = PermissionGroupInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        permissionGroupInfo = null;
                    }
                    return permissionGroupInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PermissionInfo getPluginPermissionInfo(final String permissionName, final long flags) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    data.writeString(permissionName);
                    data.writeLong(flags);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginPermissionInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginPermissionInfo(permissionName, flags);
                    }
                    reply.readException();
                    PermissionInfo permissionInfo;
                    // Same marker handling as the group lookup, with PermissionInfo.CREATOR.
                    if (reply.readInt() != 0) {
                        permissionInfo = PermissionInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        permissionInfo = null;
                    }
                    return permissionInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ProviderInfo getPluginProviderInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginProviderInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginProviderInfo(componentName, flags, userId);
                    }
                    reply.readException();
                    ProviderInfo providerInfo;
                    // Marker 0 gives null; otherwise ProviderInfo.CREATOR rebuilds the provider
                    // description.
                    if (reply.readInt() != 0) {
                        providerInfo = ProviderInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        providerInfo = null;
                    }
                    return providerInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ActivityInfo getPluginReceiverInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginReceiverInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginReceiverInfo(componentName, flags, userId);
                    }
                    reply.readException();
                    ActivityInfo activityInfo;
                    // The receiver lookup returns an ActivityInfo, read through
                    // ActivityInfo.CREATOR behind the usual marker.
                    if (reply.readInt() != 0) {
                        activityInfo = ActivityInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        activityInfo = null;
                    }
                    return activityInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PluginReceiverBean> getPluginReceiverInfos(final String packageName, final String processName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // packageName then processName, the order the stub's two readString calls
                    // expect.
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginReceiverInfos, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginReceiverInfos(packageName, processName, userId);
                    }
                    reply.readException();
                    // Each element is rebuilt by PluginReceiverBean.CREATOR, and a -1 count yields
                    // null.
                    return reply.createTypedArrayList(PluginReceiverBean.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ServiceInfo getPluginServiceInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginServiceInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginServiceInfo(componentName, flags, userId);
                    }
                    reply.readException();
                    ServiceInfo serviceInfo;
                    if (reply.readInt() != 0) {
                        serviceInfo = ServiceInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        serviceInfo = null;
                    }
                    return serviceInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getPluginsPackageNamesBySimUId(final int simUid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The uid is the only argument, sent as an int.
                    data.writeInt(simUid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginsPackageNamesBySimUId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginsPackageNamesBySimUId(simUid);
                    }
                    reply.readException();
                    // createStringArray returns null for a null array sent by the stub, so callers
                    // must check before iterating.
                    return reply.createStringArray();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginAuthority(final String authority) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The authority is the only argument.
                    data.writeString(authority);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginAuthority, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginAuthority(authority);
                    }
                    reply.readException();
                    // Any nonzero int counts as true, and 0 leaves result false.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ProviderInfo> queryPluginContentProviders(final String processName, final int uid, final long flags) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The order is processName, uid, flags, unlike the flags-then-userId pattern
                    // elsewhere; the stub reads in the same order.
                    data.writeString(processName);
                    data.writeInt(uid);
                    data.writeLong(flags);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryPluginContentProviders, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPluginContentProviders(processName, uid, flags);
                    }
                    reply.readException();
                    // The list comes back as ProviderInfo copies, or null.
                    return reply.createTypedArrayList(ProviderInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryPluginIntentActivities(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // Intent calls start with the intent marker. A null intent costs only the 0
                    // marker, and the stub hands null to the implementation.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // resolvedType, long flags and int userId follow the intent in the shared
                    // intent layout.
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryPluginIntentActivities, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPluginIntentActivities(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    // Matches come back as a new list of ResolveInfo copies, or null if the
                    // implementation returned null.
                    return reply.createTypedArrayList(ResolveInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryPluginIntentContentProviders(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryPluginIntentContentProviders, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPluginIntentContentProviders(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    // Same decoding as the activity query, but sent under its own transaction
                    // code.
                    return reply.createTypedArrayList(ResolveInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryPluginIntentReceivers(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryPluginIntentReceivers, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPluginIntentReceivers(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    // Receiver matches use the same ResolveInfo list decoding.
                    return reply.createTypedArrayList(ResolveInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryPluginIntentServices(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryPluginIntentServices, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPluginIntentServices(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    // Service matches use the same ResolveInfo list decoding.
                    return reply.createTypedArrayList(ResolveInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ProviderInfo resolveContentProvider(final String authority, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // authority, long flags and int userId, in the stub's read order.
                    data.writeString(authority);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_resolveContentProvider, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resolveContentProvider(authority, flags, userId);
                    }
                    reply.readException();
                    ProviderInfo providerInfo;
                    // The marker separates a missing provider from a real one before
                    // ProviderInfo.CREATOR runs.
                    if (reply.readInt() != 0) {
                        providerInfo = ProviderInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        providerInfo = null;
                    }
                    return providerInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ResolveInfo resolvePluginIntent(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_resolvePluginIntent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resolvePluginIntent(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    ResolveInfo resolveInfo;
                    // A single best match or null, told apart by the leading marker.
                    if (reply.readInt() != 0) {
                        resolveInfo = ResolveInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        resolveInfo = null;
                    }
                    return resolveInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ResolveInfo resolvePluginService(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(resolvedType);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_resolvePluginService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resolvePluginService(intent, resolvedType, flags, userId);
                    }
                    reply.readException();
                    ResolveInfo resolveInfo;
                    // Same single-result decoding as resolvePluginIntent.
                    if (reply.readInt() != 0) {
                        resolveInfo = ResolveInfo.CREATOR.createFromParcel(reply);
                    }
                    else {
                        resolveInfo = null;
                    }
                    return resolveInfo;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPluginComponentEnabledSetting(final ComponentName componentName, final int newState, final long flags, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decode("",
                            ""));
                    // The name marker comes first, as in every ComponentName call.
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // newState is written right after the name and before flags. The stub reads it
                    // as the second argument, so the two sides must keep this order together.
                    data.writeInt(newState);
                    data.writeLong(flags);
                    data.writeInt(userId);
                    // Void form of the fallback: the fallback runs and the method returns without
                    // touching reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPluginComponentEnabledSetting, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPluginComponentEnabledSetting(componentName, newState, flags, userId);
                        return;
                    }
                    // No result follows, but readException still rethrows any exception the
                    // implementation raised, so failures are not lost.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every method answers null, 0 or false, and the void method does
     * nothing. An instance can be given to Stub.setDefaultImpl so that proxies use these empty
     * answers when transact returns false.
     */
    class Default implements IKLPluginPackageManager {
        public boolean activitySupportsPluginIntent(final ComponentName componentName, final Intent intent, final String resolvedType) throws RemoteException {
            return false;
        }

        public IBinder asBinder() {
            // Default has no binder of its own, so asBinder returns null.
            return null;
        }

        public int checkPluginPermission(final String permission, final String packageName, final int userId) throws RemoteException {
            // Answers 0 for every input without looking at the arguments.
            return 0;
        }

        public int checkSignatures(final String packageName1, final String packageName2) throws RemoteException {
            return 0;
        }

        public ActivityInfo getCachePluginActivityInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public boolean getCachePluginPackageInfo(final String packageName, final long flags, final int userId) throws RemoteException {
            // Answers false for every package.
            return false;
        }

        public List<ApplicationInfo> getInstalledPluginApplications(final long flags, final int userId) throws RemoteException {
            // Returns null rather than an empty list, the same value a remote null list produces,
            // so callers need one null check either way.
            return null;
        }

        public List<PackageInfo> getInstalledPluginPackages(final long flags, final int userId) throws RemoteException {
            return null;
        }

        public PackageInfo getPackageInfoByHost(final String packageName, final int flags) throws RemoteException {
            return null;
        }

        public IBinder getPackageInstaller() throws RemoteException {
            // No installer binder is available, so this returns null.
            return null;
        }

        public ApplicationInfo getPluginApplicationInfo(final String packageName, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public int getPluginComponentEnabledSetting(final ComponentName componentName, final int userId) throws RemoteException {
            return 0;
        }

        public int getPluginKUid(final String packageName, final int userId) throws RemoteException {
            return 0;
        }

        public String getPluginPackageNameByUid(final int uid) throws RemoteException {
            return null;
        }

        public PermissionGroupInfo getPluginPermissionGroupInfo(final String groupName, final long flags) throws RemoteException {
            return null;
        }

        public PermissionInfo getPluginPermissionInfo(final String permissionName, final long flags) throws RemoteException {
            return null;
        }

        public ProviderInfo getPluginProviderInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public ActivityInfo getPluginReceiverInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public List<PluginReceiverBean> getPluginReceiverInfos(final String packageName, final String processName, final int userId) throws RemoteException {
            return null;
        }

        public ServiceInfo getPluginServiceInfo(final ComponentName componentName, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public String[] getPluginsPackageNamesBySimUId(final int simUid) throws RemoteException {
            return null;
        }

        public boolean isPluginAuthority(final String authority) throws RemoteException {
            return false;
        }

        public List<ProviderInfo> queryPluginContentProviders(final String processName, final int uid, final long flags) throws RemoteException {
            return null;
        }

        public List<ResolveInfo> queryPluginIntentActivities(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public List<ResolveInfo> queryPluginIntentContentProviders(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public List<ResolveInfo> queryPluginIntentReceivers(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            // Like the other list queries here, this returns null, not an empty list.
            return null;
        }

        public List<ResolveInfo> queryPluginIntentServices(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public ProviderInfo resolveContentProvider(final String authority, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public ResolveInfo resolvePluginIntent(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            return null;
        }

        public ResolveInfo resolvePluginService(final Intent intent, final String resolvedType, final long flags, final int userId) throws RemoteException {
            return null;
        }

        /**
         * Does nothing and keeps no state, so the requested setting is not stored anywhere.
         */
        public void setPluginComponentEnabledSetting(final ComponentName componentName, final int newState, final long flags, final int userId) throws RemoteException {
        }
    }
}
