/*
 * Defines the binder protocol between clone processes and the service that tracks clone processes,
 * activities, services, broadcasts, pending intents and tasks. Callers get an implementation
 * through Stub.asInterface. In the service's own process that is the service object itself.
 * Elsewhere it is a Proxy, which writes the interface token and the arguments into a Parcel, sends
 * them under the method's transaction code, and reads back an exception marker and the result.
 * Stub.onTransact does the mirror image: it reads the arguments in the same order and calls the
 * implementation. The argument order and transaction code of each method must therefore match on
 * both sides.
 */
package com.telsaro.runtime.xspace_engine.mod.manager.activity;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.IStopUserCallback;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;
import com.telsaro.runtime.ipc_data.intent_proxy.PluginPendingIntentWrapper;
import com.telsaro.runtime.ipc_data.plugin.IKLPluginClient;
import com.telsaro.runtime.ipc_data.process.PluginProcessBean;
import com.telsaro.runtime.ipc_data.task.PluginTaskBean;

import java.util.List;

import app.crypto.StringDecryptor;

/**
 * 插件活动管理服务的 binder 接口：插件进程、Activity 记录、服务、广播、PendingIntent 与任务信息。
 * 服务端为 app.oaid.PluginActivityManagerService，客户端经 app.plugin.manager.PluginActivityManager 调用。
 */
public interface IKLPluginActivityManager extends IInterface {

    /**
     * Sent as transaction 1 with the Intent behind a presence flag, so a null broadcast reaches
     * the implementation as null.
     */
    void onReceiveDownloadCompletedBroadcast(final Intent broadcast) throws RemoteException;

    /**
     * Both arrays may be null on the wire, as may the resultTo binder and the options. The
     * implementation's int result is passed back to the caller as it is.
     */
    int startActivities(final Intent[] intents, final String[] resolvedTypes, final IBinder resultTo, final Bundle options, final int userId) throws RemoteException;

    /**
     * A package name and a user id go in; only the no-exception marker, or an exception, comes
     * back.
     */
    void addPackage2ProcessRecord(final String packageName, final int userId) throws RemoteException;

    /**
     * The ProviderInfo travels behind a presence flag. The reply carries a strong binder, which is
     * null when the implementation returns null.
     */
    IBinder getClientIContentProviderBinder(final int userId, final ProviderInfo providerInfo) throws RemoteException;

    /**
     * The user id is written before the token, and the stub reads them in that order. The reply is
     * a ComponentName behind a presence flag.
     */
    ComponentName getCallingActivity(final int userId, final IBinder token) throws RemoteException;

    /**
     * PluginBadgerBean is rebuilt on the service side with PluginBadgerBean.CREATOR, so it must
     * read exactly what its writeToParcel wrote.
     */
    void sendBadgerChangeBroadcast(final PluginBadgerBean badgerBean) throws RemoteException;

    /**
     * The Intent goes first, then the user id; a null Intent is carried as a bare 0 flag.
     */
    void sendBroadcastAsUser(final Intent intent, final int userId) throws RemoteException;

    /**
     * The result is written with writeString and read with readString, so a null from the
     * implementation reaches the caller as null.
     */
    String getCallingPackage(final int userId, final IBinder token) throws RemoteException;

    /**
     * Takes no arguments; the transaction carries only the interface token.
     */
    void killAllPlugins() throws RemoteException;

    /**
     * Same wire shape as getCallingActivity: a user id and a token in, a flagged ComponentName in
     * the reply.
     */
    ComponentName getActivityClassForToken(final int userId, final IBinder token) throws RemoteException;

    /**
     * The returned PluginProcessBean comes back behind a presence flag and is rebuilt from the
     * reply with PluginProcessBean.CREATOR, so that bean's field order decides the reply layout.
     */
    PluginProcessBean getOrStartPluginPresetProcessIfNeed(final String packageName, final String processName, final int userId) throws RemoteException;

    /**
     * The connection travels as its binder and is turned back into an IServiceConnection by
     * asInterface on the receiving side; a null connection stays null.
     */
    void pluginBindService(final IServiceConnection iServiceConnection, final int pid, final ComponentName cmp) throws RemoteException;

    /**
     * Both arguments travel as binders, the client's IKLPluginClient first and the service
     * connection second.
     */
    void pluginUnbindService(final IKLPluginClient iKLPluginClient, final IServiceConnection iServiceConnection) throws RemoteException;

    /**
     * A flagged Intent, then the user id. Like every method here it is a blocking two-way call, so
     * the caller waits until the service has run it.
     */
    void startPluginServiceInPreset(final Intent serviceIntent, final int userId) throws RemoteException;

    /**
     * Two strings, then the user id: the same argument shape as
     * getOrStartPluginPresetProcessIfNeed, but with no result.
     */
    void startAlreadyRunningProcess(final String packageName, final String processName, final int userId) throws RemoteException;

    /**
     * Two binders, then the user id. The user id comes last here but first in
     * pluginActivityOnDestroyed, and each stub case reads in its own method's order.
     */
    void pluginActivityOnCreated(final IBinder pluginRecord, final IBinder token, final int userId) throws RemoteException;

    /**
     * The boolean result travels as an int, 1 for true and 0 for false.
     */
    boolean pluginActivityOnDestroyed(final int userId, final IBinder token) throws RemoteException;

    /**
     * The pluginId travels as a plain int ahead of the token.
     */
    void pluginActivityOnResumed(final int pluginId, final IBinder token) throws RemoteException;

    /**
     * Same layout as pluginActivityOnResumed, an int and then a token, under its own transaction
     * code, 19.
     */
    void pluginActivityOnFinish(final int pluginId, final IBinder token) throws RemoteException;

    /**
     * A package name, then the user id; no result.
     */
    void killApplicationProcess(final String packageName, final int userId) throws RemoteException;

    /**
     * Same argument layout as killApplicationProcess; only the transaction code, 21 instead of 20,
     * tells the two apart on the wire.
     */
    void killPluginByPackageNameUserId(final String packageName, final int userId) throws RemoteException;

    /**
     * The list comes back through writeStringList and createStringArrayList, so a null list from
     * the implementation is returned as null, not as an empty list.
     */
    List<String> getAllPackageNamesFastByPresetPid(final int presetPid) throws RemoteException;

    /**
     * One int in, one string out, which may be null.
     */
    String getPluginPkgNameByRealPid(final int pid) throws RemoteException;

    /**
     * Same wire shape as getPluginPkgNameByRealPid, under code 24.
     */
    String getPluginProcessNameByPid(final int pid) throws RemoteException;

    /**
     * One int in, one int out, with no presence flag on either.
     */
    int getKCallingUidByCallingPid(final int callingPid) throws RemoteException;

    /**
     * The receiver's binder goes in; the boolean comes back as an int.
     */
    boolean finishReceiver(final IBinder who) throws RemoteException;

    /**
     * The PluginPendingIntentWrapper is rebuilt on the stub side with its CREATOR after a presence
     * flag; the plugin id follows it.
     */
    void setPluginIntentSenderBean(final PluginPendingIntentWrapper pendingIntent, final int pluginId) throws RemoteException;

    /**
     * Looked up by a binder token; the result is flagged, so the caller can get null.
     */
    PluginPendingIntentWrapper getPluginIntentSenderBean(final IBinder token) throws RemoteException;

    /**
     * The permission string, the int id and the package string go in that order; the int result
     * goes back unchanged.
     */
    int checkPluginPermission(final String permission, final int pluginId, final String packageName) throws RemoteException;

    /**
     * One int in, a boolean as 1 or 0 out.
     */
    boolean isPluginPid(final int presetPid) throws RemoteException;

    /**
     * A process name string in, a boolean as 1 or 0 out.
     */
    boolean isPluginProcess(final String processName) throws RemoteException;

    /**
     * A package name and a user id in, a boolean as 1 or 0 out.
     */
    boolean isPluginRunning(final String packageName, final int userId) throws RemoteException;

    /**
     * No arguments; returns an int.
     */
    int getEngineUid() throws RemoteException;

    /**
     * An int and a token go in; a boolean comes out as 1 or 0.
     */
    boolean finishActivityAffinity(final int pluginId, final IBinder token) throws RemoteException;

    /**
     * The boolean argument is written as an int between the package name and the user id.
     */
    void setAppInactive(final String packageName, final boolean inactive, final int userId) throws RemoteException;

    /**
     * Same argument layout as isPluginRunning, under code 36.
     */
    boolean isAppInactive(final String packageName, final int userId) throws RemoteException;

    /**
     * No arguments; returns an int count.
     */
    int getRemainPresetComponentCount() throws RemoteException;

    /**
     * One int in, one int out.
     */
    int getPluginCallingUidByPid(final int pid) throws RemoteException;

    /**
     * An int and then a token go in; a string, possibly null, comes out.
     */
    String getPackageNameByTokenUserId(final int pluginId, final IBinder token) throws RemoteException;

    /**
     * Returns a flagged PluginTaskBean rebuilt with PluginTaskBean.CREATOR, which reads the id,
     * the flagged Intent and two components.
     */
    PluginTaskBean getPluginTaskBean(final int taskId) throws RemoteException;

    /**
     * The RunningServiceInfo follows the user id behind a presence flag and is rebuilt with
     * ActivityManager.RunningServiceInfo.CREATOR.
     */
    void addRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException;

    /**
     * Same layout as addRunningService, under code 42.
     */
    void removeRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException;

    /**
     * The list goes through writeTypedList and createTypedArrayList, so a null list arrives as
     * null and each element carries its own null marker.
     */
    List<ActivityManager.RunningServiceInfo> getClientsRunningService(final int userId) throws RemoteException;

    /**
     * The pid, the package name, a flagged component and the service id go in that order; returns
     * an int.
     */
    int stopService(final int pid, final String packageName, final ComponentName component, final int serviceId) throws RemoteException;

    /**
     * Seven arguments: three flagged parcelables (Intent, ActivityInfo, Bundle) mixed with a
     * binder, a string and two ints. The proxy method and the stub case must keep this exact
     * order.
     */
    int startActivity(final Intent intent, final ActivityInfo activityInfo, final IBinder resultTo, final Bundle options, final String resultWho, final int requestCode, final int userId) throws RemoteException;

    /**
     * The callback travels as a binder and is turned back into an IStopUserCallback by asInterface
     * on the service side.
     */
    int stopUser(final int userId, final IStopUserCallback callback) throws RemoteException;

    /**
     * Server side of the protocol. An implementation extends Stub, which is a Binder, and supplies
     * the interface methods; onTransact decodes each incoming call and dispatches it to them.
     */
    abstract class Stub extends Binder implements IKLPluginActivityManager {
        /**
         * Transaction codes number the methods in declaration order from 1 to 46. The caller's
         * Proxy and the service's Stub must be built with the same numbers, or a call reaches the
         * wrong method or falls to the default branch.
         */
        static final int TRANSACTION_onReceiveDownloadCompletedBroadcast = 1;
        static final int TRANSACTION_startActivities = 2;
        static final int TRANSACTION_addPackage2ProcessRecord = 3;
        static final int TRANSACTION_getClientIContentProviderBinder = 4;
        static final int TRANSACTION_getCallingActivity = 5;
        static final int TRANSACTION_sendBadgerChangeBroadcast = 6;
        static final int TRANSACTION_sendBroadcastAsUser = 7;
        static final int TRANSACTION_getCallingPackage = 8;
        static final int TRANSACTION_killAllPlugins = 9;
        static final int TRANSACTION_getActivityClassForToken = 10;
        static final int TRANSACTION_getOrStartPluginPresetProcessIfNeed = 11;
        static final int TRANSACTION_pluginBindService = 12;
        static final int TRANSACTION_pluginUnbindService = 13;
        static final int TRANSACTION_startPluginServiceInPreset = 14;
        static final int TRANSACTION_startAlreadyRunningProcess = 15;
        static final int TRANSACTION_pluginActivityOnCreated = 16;
        static final int TRANSACTION_pluginActivityOnDestroyed = 17;
        static final int TRANSACTION_pluginActivityOnResumed = 18;
        static final int TRANSACTION_pluginActivityOnFinish = 19;
        static final int TRANSACTION_killApplicationProcess = 20;
        static final int TRANSACTION_killPluginByPackageNameUserId = 21;
        static final int TRANSACTION_getAllPackageNamesFastByPresetPid = 22;
        static final int TRANSACTION_getPluginPkgNameByRealPid = 23;
        static final int TRANSACTION_getPluginProcessNameByPid = 24;
        static final int TRANSACTION_getKCallingUidByCallingPid = 25;
        static final int TRANSACTION_finishReceiver = 26;
        static final int TRANSACTION_setPluginIntentSenderBean = 27;
        static final int TRANSACTION_getPluginIntentSenderBean = 28;
        static final int TRANSACTION_checkPluginPermission = 29;
        static final int TRANSACTION_isPluginPid = 30;
        static final int TRANSACTION_isPluginProcess = 31;
        static final int TRANSACTION_isPluginRunning = 32;
        static final int TRANSACTION_getEngineUid = 33;
        static final int TRANSACTION_finishActivityAffinity = 34;
        static final int TRANSACTION_setAppInactive = 35;
        static final int TRANSACTION_isAppInactive = 36;
        static final int TRANSACTION_getRemainPresetComponentCount = 37;
        static final int TRANSACTION_getPluginCallingUidByPid = 38;
        static final int TRANSACTION_getPackageNameByTokenUserId = 39;
        static final int TRANSACTION_getPluginTaskBean = 40;
        static final int TRANSACTION_addRunningService = 41;
        static final int TRANSACTION_removeRunningService = 42;
        static final int TRANSACTION_getClientsRunningService = 43;
        static final int TRANSACTION_stopService = 44;
        static final int TRANSACTION_startActivity = 45;
        static final int TRANSACTION_stopUser = 46;
        /**
         * The interface token. Every Proxy call writes it first, every stub case checks it with
         * enforceInterface, and asInterface uses it to look for a local implementation.
         */
        private static final String DESCRIPTOR = StringDecryptor.decode("", "");

        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return the object itself,
            // which is how asInterface skips the Proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when the binder lives in this
         * process and implements the interface. Otherwise it returns a new Proxy wrapping the
         * remote binder, so two calls on the same remote binder give two Proxy objects.
         */
        public static IKLPluginActivityManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IKLPluginActivityManager) {
                return (IKLPluginActivityManager) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static IKLPluginActivityManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Set once only: a second call throws IllegalStateException, and a null impl returns false
         * and changes nothing. Example: setDefaultImpl(a) returns true and a later
         * setDefaultImpl(b) throws; setDefaultImpl(null) on an empty slot returns false and leaves
         * the slot open.
         */
        public static boolean setDefaultImpl(final IKLPluginActivityManager impl) {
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
            // The Stub is itself the binder, so handing it to another process hands over this
            // object.
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with the token. There is no
                // enforceInterface here, because such a query carries no token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onReceiveDownloadCompletedBroadcast: {
                    // enforceInterface throws SecurityException when the token at the start of the
                    // parcel differs from DESCRIPTOR, so a parcel meant for another interface
                    // never reaches the implementation.
                    data.enforceInterface(descriptor);
                    // A 0 flag means the Proxy sent null, and 1 means an Intent body follows.
                    final Intent broadcast = (data.readInt() != 0) ? Intent.CREATOR.createFromParcel(data) : null;
                    this.onReceiveDownloadCompletedBroadcast(broadcast);
                    // writeNoException marks the reply as successful. The Proxy's readException
                    // consumes this marker before it reads any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startActivities: {
                    data.enforceInterface(descriptor);
                    // The arrays, resultTo, flagged options and user id are read in the order
                    // startActivities in Proxy wrote them; either array may come back null.
                    final Intent[] intents = data.createTypedArray(Intent.CREATOR);
                    final String[] resolvedTypes = data.createStringArray();
                    final IBinder resultTo = data.readStrongBinder();
                    final Bundle options = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
                    final int userId = data.readInt();
                    final int result = this.startActivities(intents, resolvedTypes, resultTo, options, userId);
                    reply.writeNoException();
                    // The implementation's int is written after the no-exception marker, so the
                    // Proxy reads it after readException.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_addPackage2ProcessRecord: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    this.addPackage2ProcessRecord(packageName, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClientIContentProviderBinder: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final ProviderInfo providerInfo = (data.readInt() != 0) ? ProviderInfo.CREATOR.createFromParcel(data) : null;
                    // A null binder result is written as null and read back as null by
                    // readStrongBinder.
                    final IBinder result = this.getClientIContentProviderBinder(userId, providerInfo);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_getCallingActivity: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    final ComponentName result = this.getCallingActivity(userId, token);
                    reply.writeNoException();
                    // The presence flag comes before the component. The flag value 1 passed to
                    // writeToParcel is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                    // return value.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_sendBadgerChangeBroadcast: {
                    data.enforceInterface(descriptor);
                    // A null bean reaches the implementation as null. Otherwise
                    // PluginBadgerBean.CREATOR reads the fields its writeToParcel wrote.
                    final PluginBadgerBean badgerBean = (data.readInt() != 0) ? PluginBadgerBean.CREATOR.createFromParcel(data) : null;
                    this.sendBadgerChangeBroadcast(badgerBean);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendBroadcastAsUser: {
                    data.enforceInterface(descriptor);
                    final Intent intent = (data.readInt() != 0) ? Intent.CREATOR.createFromParcel(data) : null;
                    final int userId = data.readInt();
                    this.sendBroadcastAsUser(intent, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallingPackage: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    // The user id is read before the token, matching the Proxy's write order.
                    final String result = this.getCallingPackage(userId, token);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_killAllPlugins: {
                    data.enforceInterface(descriptor);
                    // There are no arguments to read once the token has been checked.
                    this.killAllPlugins();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getActivityClassForToken: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    // Same decoding as getCallingActivity; only the implementation method differs.
                    final ComponentName result = this.getActivityClassForToken(userId, token);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getOrStartPluginPresetProcessIfNeed: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final String processName = data.readString();
                    final int userId = data.readInt();
                    // The user id is read last, after the two strings.
                    final PluginProcessBean result = this.getOrStartPluginPresetProcessIfNeed(packageName, processName, userId);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The bean's writeToParcel puts its two ints, two strings and binder after
                        // the presence flag, in the order PluginProcessBean.CREATOR reads them
                        // back.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_pluginBindService: {
                    data.enforceInterface(descriptor);
                    // asInterface wraps the connection binder in a proxy unless it is local; a
                    // null binder gives a null connection.
                    final IServiceConnection iServiceConnection = IServiceConnection.Stub.asInterface(data.readStrongBinder());
                    final int pid = data.readInt();
                    // The ComponentName follows the pid behind a presence flag.
                    final ComponentName cmp = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    this.pluginBindService(iServiceConnection, pid, cmp);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pluginUnbindService: {
                    data.enforceInterface(descriptor);
                    // Two binders, read in the order the Proxy wrote them: the client first, then
                    // the connection.
                    final IKLPluginClient iKLPluginClient = IKLPluginClient.Stub.asInterface(data.readStrongBinder());
                    final IServiceConnection iServiceConnection = IServiceConnection.Stub.asInterface(data.readStrongBinder());
                    this.pluginUnbindService(iKLPluginClient, iServiceConnection);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPluginServiceInPreset: {
                    data.enforceInterface(descriptor);
                    // A null service Intent is passed on to the implementation as null.
                    final Intent serviceIntent = (data.readInt() != 0) ? Intent.CREATOR.createFromParcel(data) : null;
                    final int userId = data.readInt();
                    this.startPluginServiceInPreset(serviceIntent, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startAlreadyRunningProcess: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final String processName = data.readString();
                    final int userId = data.readInt();
                    // Two strings and an int in; nothing is written after the marker.
                    this.startAlreadyRunningProcess(packageName, processName, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pluginActivityOnCreated: {
                    data.enforceInterface(descriptor);
                    // Two binders, then the int. The order differs from
                    // pluginActivityOnDestroyed's int then binder, so each case must stay paired
                    // with its own Proxy method.
                    final IBinder pluginRecord = data.readStrongBinder();
                    final IBinder token = data.readStrongBinder();
                    final int userId = data.readInt();
                    this.pluginActivityOnCreated(pluginRecord, token, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pluginActivityOnDestroyed: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    final boolean result = this.pluginActivityOnDestroyed(userId, token);
                    reply.writeNoException();
                    // true is written as 1 and false as 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pluginActivityOnResumed: {
                    data.enforceInterface(descriptor);
                    final int pluginId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    // The int arrives before the token, as in the Proxy method.
                    this.pluginActivityOnResumed(pluginId, token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pluginActivityOnFinish: {
                    data.enforceInterface(descriptor);
                    final int pluginId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    // Same decoding as pluginActivityOnResumed under code 19.
                    this.pluginActivityOnFinish(pluginId, token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killApplicationProcess: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    // The package name is read before the user id.
                    this.killApplicationProcess(packageName, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killPluginByPackageNameUserId: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    // Same decoding as killApplicationProcess under code 21.
                    this.killPluginByPackageNameUserId(packageName, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllPackageNamesFastByPresetPid: {
                    data.enforceInterface(descriptor);
                    final int presetPid = data.readInt();
                    final List<String> result = this.getAllPackageNamesFastByPresetPid(presetPid);
                    reply.writeNoException();
                    // writeStringList writes -1 for a null list, which createStringArrayList on
                    // the Proxy side turns back into null.
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getPluginPkgNameByRealPid: {
                    data.enforceInterface(descriptor);
                    final int pid = data.readInt();
                    final String result = this.getPluginPkgNameByRealPid(pid);
                    reply.writeNoException();
                    // The string result may be null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPluginProcessNameByPid: {
                    data.enforceInterface(descriptor);
                    final int pid = data.readInt();
                    final String result = this.getPluginProcessNameByPid(pid);
                    reply.writeNoException();
                    // Same shape as getPluginPkgNameByRealPid.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getKCallingUidByCallingPid: {
                    data.enforceInterface(descriptor);
                    final int callingPid = data.readInt();
                    final int result = this.getKCallingUidByCallingPid(callingPid);
                    reply.writeNoException();
                    // The int result is written with no presence flag, so every value, 0 included,
                    // is a real answer.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_finishReceiver: {
                    data.enforceInterface(descriptor);
                    final IBinder who = data.readStrongBinder();
                    final boolean result = this.finishReceiver(who);
                    reply.writeNoException();
                    // The boolean result is written as an int, 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPluginIntentSenderBean: {
                    data.enforceInterface(descriptor);
                    // A flagged wrapper is followed by the plugin id; a 0 flag gives the
                    // implementation null.
                    final PluginPendingIntentWrapper pendingIntent = (data.readInt() != 0) ? PluginPendingIntentWrapper.CREATOR.createFromParcel(data) : null;
                    final int pluginId = data.readInt();
                    this.setPluginIntentSenderBean(pendingIntent, pluginId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPluginIntentSenderBean: {
                    data.enforceInterface(descriptor);
                    final IBinder token = data.readStrongBinder();
                    final PluginPendingIntentWrapper result = this.getPluginIntentSenderBean(token);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The wrapper is written behind flag 1 only when the implementation found
                        // one.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_checkPluginPermission: {
                    data.enforceInterface(descriptor);
                    final String permission = data.readString();
                    final int pluginId = data.readInt();
                    final String packageName = data.readString();
                    // The permission, id and package are read in the Proxy's order; the int the
                    // implementation returns is passed back as is.
                    final int result = this.checkPluginPermission(permission, pluginId, packageName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isPluginPid: {
                    data.enforceInterface(descriptor);
                    final int presetPid = data.readInt();
                    final boolean result = this.isPluginPid(presetPid);
                    // One int in, a 1 or 0 out.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPluginProcess: {
                    data.enforceInterface(descriptor);
                    final String processName = data.readString();
                    // One string in, a 1 or 0 out.
                    final boolean result = this.isPluginProcess(processName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPluginRunning: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    // The package name is read before the user id.
                    final boolean result = this.isPluginRunning(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getEngineUid: {
                    data.enforceInterface(descriptor);
                    // No arguments; only the int result is written.
                    final int result = this.getEngineUid();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_finishActivityAffinity: {
                    data.enforceInterface(descriptor);
                    final int pluginId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    // The int is read before the token.
                    final boolean result = this.finishActivityAffinity(pluginId, token);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAppInactive: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    // A nonzero int is read as true, matching the Proxy's 1 for true and 0 for
                    // false.
                    final boolean inactive = data.readInt() != 0;
                    final int userId = data.readInt();
                    this.setAppInactive(packageName, inactive, userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAppInactive: {
                    data.enforceInterface(descriptor);
                    final String packageName = data.readString();
                    final int userId = data.readInt();
                    // Same argument order as isPluginRunning.
                    final boolean result = this.isAppInactive(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getRemainPresetComponentCount: {
                    data.enforceInterface(descriptor);
                    final int result = this.getRemainPresetComponentCount();
                    reply.writeNoException();
                    // The count is written as a plain int.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPluginCallingUidByPid: {
                    data.enforceInterface(descriptor);
                    final int pid = data.readInt();
                    final int result = this.getPluginCallingUidByPid(pid);
                    reply.writeNoException();
                    // One int in, one int out.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPackageNameByTokenUserId: {
                    data.enforceInterface(descriptor);
                    final int pluginId = data.readInt();
                    final IBinder token = data.readStrongBinder();
                    final String result = this.getPackageNameByTokenUserId(pluginId, token);
                    reply.writeNoException();
                    // The string result may be null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPluginTaskBean: {
                    data.enforceInterface(descriptor);
                    final int taskId = data.readInt();
                    final PluginTaskBean result = this.getPluginTaskBean(taskId);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The bean writes its id, a flagged Intent and two components, which
                        // PluginTaskBean.CREATOR reads back in the same order.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_addRunningService: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    // The user id comes before the flagged RunningServiceInfo.
                    final ActivityManager.RunningServiceInfo service = (data.readInt() != 0) ? ActivityManager.RunningServiceInfo.CREATOR.createFromParcel(data) : null;
                    this.addRunningService(userId, service);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeRunningService: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final ActivityManager.RunningServiceInfo service = (data.readInt() != 0) ? ActivityManager.RunningServiceInfo.CREATOR.createFromParcel(data) : null;
                    // Same decoding as addRunningService; only the implementation method differs.
                    this.removeRunningService(userId, service);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClientsRunningService: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    final List<ActivityManager.RunningServiceInfo> result = this.getClientsRunningService(userId);
                    reply.writeNoException();
                    // writeTypedList writes the count and each element behind a null marker; a
                    // null list is written so that the reader gets null.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(descriptor);
                    final int pid = data.readInt();
                    final String packageName = data.readString();
                    // The component sits between the package name and the service id behind its
                    // own presence flag.
                    final ComponentName component = (data.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    final int serviceId = data.readInt();
                    final int result = this.stopService(pid, packageName, component, serviceId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startActivity: {
                    data.enforceInterface(descriptor);
                    // Each of the three parcelables is read behind its own presence flag, in the
                    // order intent, activityInfo, then options after the resultTo binder.
                    final Intent intent = (data.readInt() != 0) ? Intent.CREATOR.createFromParcel(data) : null;
                    final ActivityInfo activityInfo = (data.readInt() != 0) ? ActivityInfo.CREATOR.createFromParcel(data) : null;
                    final IBinder resultTo = data.readStrongBinder();
                    final Bundle options = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
                    final String resultWho = data.readString();
                    final int requestCode = data.readInt();
                    final int userId = data.readInt();
                    final int result = this.startActivity(intent, activityInfo, resultTo, options, resultWho, requestCode, userId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopUser: {
                    data.enforceInterface(descriptor);
                    final int userId = data.readInt();
                    // A null callback binder gives a null IStopUserCallback.
                    final IStopUserCallback callback = IStopUserCallback.Stub.asInterface(data.readStrongBinder());
                    final int result = this.stopUser(userId, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the framework's
                    // standard codes and returns false for the rest, so the caller's transact
                    // reports the call as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side. Each method packs its arguments after the token, sends one synchronous
         * transaction and unpacks the reply. asInterface creates a Proxy when the service lives in
         * another process.
         */
        public static class Proxy implements IKLPluginActivityManager {
            /**
             * Fallback used only when a transaction reports that it was not handled. It is set
             * through Stub.setDefaultImpl, at most once.
             */
            public static IKLPluginActivityManager sDefaultImpl;
            /**
             * The service's binder as passed to asInterface; every call goes through it.
             */
            private final IBinder mRemote;

            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this wrapper, so passing this Proxy into another
                // binder call hands over the service's binder.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onReceiveDownloadCompletedBroadcast(final Intent broadcast) throws RemoteException {
                // Both parcels come from the framework's pool and are recycled in the finally
                // block, so they go back even when the call throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the stub's
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (broadcast != null) {
                        data.writeInt(1);
                        broadcast.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact with flags 0 blocks until the service replies. It returns false
                    // only if the service did not handle the code; in that case, if a default
                    // implementation is set, the call goes to it instead and the reply is not
                    // read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onReceiveDownloadCompletedBroadcast, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceiveDownloadCompletedBroadcast(broadcast);
                        return;
                    }
                    // readException rethrows an exception that the service wrote into the reply in
                    // place of the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startActivities(final Intent[] intents, final String[] resolvedTypes, final IBinder resultTo, final Bundle options, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedArray writes the count and each Intent behind its own null marker;
                    // a null array is written so that createTypedArray on the stub side returns
                    // null.
                    data.writeTypedArray(intents, 0);
                    data.writeStringArray(resolvedTypes);
                    data.writeStrongBinder(resultTo);
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_startActivities, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startActivities(intents, resolvedTypes, resultTo, options, userId);
                    }
                    reply.readException();
                    // The result is read after the marker, while the parcel is still live; it is
                    // recycled only in the finally block.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addPackage2ProcessRecord(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    // Same send-then-fallback pattern as the first method, under code 3.
                    if (!this.mRemote.transact(Stub.TRANSACTION_addPackage2ProcessRecord, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addPackage2ProcessRecord(packageName, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getClientIContentProviderBinder(final int userId, final ProviderInfo providerInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (providerInfo != null) {
                        data.writeInt(1);
                        providerInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_getClientIContentProviderBinder, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClientIContentProviderBinder(userId, providerInfo);
                    }
                    reply.readException();
                    // A null binder in the reply comes back as null.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ComponentName getCallingActivity(final int userId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCallingActivity, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCallingActivity(userId, token);
                    }
                    reply.readException();
                    // The result is rebuilt only if the stub wrote flag 1; a 0 flag means the
                    // implementation returned null.
                    return (reply.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBadgerChangeBroadcast(final PluginBadgerBean badgerBean) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (badgerBean != null) {
                        data.writeInt(1);
                        // The bean's writeToParcel is called with flags 0, since here it is an
                        // argument, not a return value.
                        badgerBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendBadgerChangeBroadcast, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBadgerChangeBroadcast(badgerBean);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBroadcastAsUser(final Intent intent, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    // If transact reports the call as unhandled, the default implementation gets
                    // the same Intent and user id.
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendBroadcastAsUser, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBroadcastAsUser(intent, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCallingPackage(final int userId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCallingPackage, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCallingPackage(userId, token);
                    }
                    reply.readException();
                    // A null string from the service comes back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void killAllPlugins() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; there are no arguments.
                    if (!this.mRemote.transact(Stub.TRANSACTION_killAllPlugins, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().killAllPlugins();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ComponentName getActivityClassForToken(final int userId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getActivityClassForToken, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getActivityClassForToken(userId, token);
                    }
                    reply.readException();
                    // Same reading as getCallingActivity.
                    return (reply.readInt() != 0) ? ComponentName.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PluginProcessBean getOrStartPluginPresetProcessIfNeed(final String packageName, final String processName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getOrStartPluginPresetProcessIfNeed, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOrStartPluginPresetProcessIfNeed(packageName, processName, userId);
                    }
                    reply.readException();
                    // PluginProcessBean.CREATOR reads the bean's fields in their fixed order: user
                    // id, process id, package, process name, binder.
                    return (reply.readInt() != 0) ? PluginProcessBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pluginBindService(final IServiceConnection iServiceConnection, final int pid, final ComponentName cmp) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null connection is written as a null binder. Otherwise its binder is sent,
                    // and the stub turns it back into an IServiceConnection.
                    data.writeStrongBinder(iServiceConnection != null ? iServiceConnection.asBinder() : null);
                    data.writeInt(pid);
                    if (cmp != null) {
                        data.writeInt(1);
                        cmp.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginBindService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pluginBindService(iServiceConnection, pid, cmp);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pluginUnbindService(final IKLPluginClient iKLPluginClient, final IServiceConnection iServiceConnection) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The client's binder goes first and the connection's second; both may be
                    // null.
                    data.writeStrongBinder(iKLPluginClient != null ? iKLPluginClient.asBinder() : null);
                    data.writeStrongBinder(iServiceConnection != null ? iServiceConnection.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginUnbindService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pluginUnbindService(iKLPluginClient, iServiceConnection);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startPluginServiceInPreset(final Intent serviceIntent, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (serviceIntent != null) {
                        data.writeInt(1);
                        serviceIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(userId);
                    // A null service Intent is written as a bare 0 flag before the user id.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startPluginServiceInPreset, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startPluginServiceInPreset(serviceIntent, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startAlreadyRunningProcess(final String packageName, final String processName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeInt(userId);
                    // Two strings and the user id, with no result to read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startAlreadyRunningProcess, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startAlreadyRunningProcess(packageName, processName, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pluginActivityOnCreated(final IBinder pluginRecord, final IBinder token, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The record binder is written before the token, and the user id last.
                    data.writeStrongBinder(pluginRecord);
                    data.writeStrongBinder(token);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginActivityOnCreated, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pluginActivityOnCreated(pluginRecord, token, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean pluginActivityOnDestroyed(final int userId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginActivityOnDestroyed, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pluginActivityOnDestroyed(userId, token);
                    }
                    reply.readException();
                    // Any nonzero int counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pluginActivityOnResumed(final int pluginId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pluginId);
                    data.writeStrongBinder(token);
                    // The int is written before the token.
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginActivityOnResumed, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pluginActivityOnResumed(pluginId, token);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pluginActivityOnFinish(final int pluginId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pluginId);
                    data.writeStrongBinder(token);
                    // Same layout as pluginActivityOnResumed, sent under code 19.
                    if (!this.mRemote.transact(Stub.TRANSACTION_pluginActivityOnFinish, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pluginActivityOnFinish(pluginId, token);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void killApplicationProcess(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    // The package name goes first, then the user id.
                    if (!this.mRemote.transact(Stub.TRANSACTION_killApplicationProcess, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().killApplicationProcess(packageName, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void killPluginByPackageNameUserId(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    // Same layout as killApplicationProcess, sent under code 21.
                    if (!this.mRemote.transact(Stub.TRANSACTION_killPluginByPackageNameUserId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().killPluginByPackageNameUserId(packageName, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getAllPackageNamesFastByPresetPid(final int presetPid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(presetPid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAllPackageNamesFastByPresetPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAllPackageNamesFastByPresetPid(presetPid);
                    }
                    reply.readException();
                    // createStringArrayList returns null when the stub wrote a null list.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPluginPkgNameByRealPid(final int pid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginPkgNameByRealPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginPkgNameByRealPid(pid);
                    }
                    reply.readException();
                    // One int out, one string back.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPluginProcessNameByPid(final int pid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginProcessNameByPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginProcessNameByPid(pid);
                    }
                    reply.readException();
                    // Same layout as getPluginPkgNameByRealPid under code 24.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getKCallingUidByCallingPid(final int callingPid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(callingPid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getKCallingUidByCallingPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKCallingUidByCallingPid(callingPid);
                    }
                    reply.readException();
                    // The int is read straight after the marker, with no presence flag.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean finishReceiver(final IBinder who) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(who);
                    if (!this.mRemote.transact(Stub.TRANSACTION_finishReceiver, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().finishReceiver(who);
                    }
                    reply.readException();
                    // The receiver binder goes out; a nonzero int back means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPluginIntentSenderBean(final PluginPendingIntentWrapper pendingIntent, final int pluginId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pendingIntent != null) {
                        data.writeInt(1);
                        // The wrapper's writeToParcel runs only behind flag 1; the plugin id is
                        // written after it in either case.
                        pendingIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(pluginId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPluginIntentSenderBean, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPluginIntentSenderBean(pendingIntent, pluginId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PluginPendingIntentWrapper getPluginIntentSenderBean(final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginIntentSenderBean, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginIntentSenderBean(token);
                    }
                    reply.readException();
                    // Flag 1 from the stub means a wrapper follows; 0 means null.
                    return (reply.readInt() != 0) ? PluginPendingIntentWrapper.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkPluginPermission(final String permission, final int pluginId, final String packageName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(permission);
                    data.writeInt(pluginId);
                    data.writeString(packageName);
                    // The permission, id and package are written in the order the stub reads them.
                    if (!this.mRemote.transact(Stub.TRANSACTION_checkPluginPermission, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkPluginPermission(permission, pluginId, packageName);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginPid(final int presetPid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(presetPid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginPid(presetPid);
                    }
                    reply.readException();
                    // A nonzero int means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginProcess(final String processName) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginProcess, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginProcess(processName);
                    }
                    reply.readException();
                    // One string out, 1 or 0 back.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPluginRunning(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPluginRunning, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPluginRunning(packageName, userId);
                    }
                    reply.readException();
                    // The package name, then the user id; 1 or 0 back.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getEngineUid() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getEngineUid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // When the service does not handle the code, the default implementation's
                        // value is returned instead.
                        return Stub.getDefaultImpl().getEngineUid();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean finishActivityAffinity(final int pluginId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pluginId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_finishActivityAffinity, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().finishActivityAffinity(pluginId, token);
                    }
                    reply.readException();
                    // The int goes before the token; a nonzero reply means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAppInactive(final String packageName, final boolean inactive, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // true is written as 1 and false as 0, and the stub reads it back with
                    // readInt() != 0.
                    data.writeInt(inactive ? 1 : 0);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAppInactive, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAppInactive(packageName, inactive, userId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAppInactive(final String packageName, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isAppInactive, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAppInactive(packageName, userId);
                    }
                    reply.readException();
                    // A nonzero int means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getRemainPresetComponentCount() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getRemainPresetComponentCount, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRemainPresetComponentCount();
                    }
                    reply.readException();
                    // Only the token is sent; the reply holds the count.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPluginCallingUidByPid(final int pid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginCallingUidByPid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginCallingUidByPid(pid);
                    }
                    reply.readException();
                    // One int out, one int back.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPackageNameByTokenUserId(final int pluginId, final IBinder token) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pluginId);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPackageNameByTokenUserId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPackageNameByTokenUserId(pluginId, token);
                    }
                    reply.readException();
                    // The string read back may be null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PluginTaskBean getPluginTaskBean(final int taskId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPluginTaskBean, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPluginTaskBean(taskId);
                    }
                    reply.readException();
                    // PluginTaskBean.CREATOR reads the id, the flagged Intent and the two
                    // components.
                    return (reply.readInt() != 0) ? PluginTaskBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (service != null) {
                        data.writeInt(1);
                        // The RunningServiceInfo is written with flags 0 after the user id and the
                        // presence flag.
                        service.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_addRunningService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addRunningService(userId, service);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (service != null) {
                        data.writeInt(1);
                        // Same layout as addRunningService, under code 42.
                        service.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_removeRunningService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().removeRunningService(userId, service);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ActivityManager.RunningServiceInfo> getClientsRunningService(final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getClientsRunningService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClientsRunningService(userId);
                    }
                    reply.readException();
                    // createTypedArrayList returns null for a null list and rebuilds each element
                    // with RunningServiceInfo.CREATOR.
                    return reply.createTypedArrayList(ActivityManager.RunningServiceInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopService(final int pid, final String packageName, final ComponentName component, final int serviceId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeString(packageName);
                    if (component != null) {
                        data.writeInt(1);
                        // The component goes behind a presence flag between the package name and
                        // the service id.
                        component.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The service id is written last, as the stub reads it last.
                    data.writeInt(serviceId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().stopService(pid, packageName, component, serviceId);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startActivity(final Intent intent, final ActivityInfo activityInfo, final IBinder resultTo, final Bundle options, final String resultWho, final int requestCode, final int userId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The Intent, ActivityInfo and options each get a presence flag; resultTo,
                    // resultWho, requestCode and userId go without one.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (activityInfo != null) {
                        data.writeInt(1);
                        activityInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(resultTo);
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(resultWho);
                    data.writeInt(requestCode);
                    data.writeInt(userId);
                    // Example layout for an Intent with no ActivityInfo, no options and
                    // requestCode 7: token, 1, Intent, 0, resultTo, 0, resultWho, 7, userId.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startActivity, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startActivity(intent, activityInfo, resultTo, options, resultWho, requestCode, userId);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopUser(final int userId, final IStopUserCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    // A null callback is written as a null binder, which the stub turns back into
                    // a null IStopUserCallback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopUser, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().stopUser(userId, callback);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * An implementation that does nothing: each void method returns at once, each int result is 0,
     * each boolean false and each object null.
     */
    class Default implements IKLPluginActivityManager {
        @Override
        public IBinder asBinder() {
            // Null, because no binder stands behind this object, so it cannot be handed to another
            // process through a binder call.
            return null;
        }

        @Override
        public void onReceiveDownloadCompletedBroadcast(final Intent broadcast) throws RemoteException {
        }

        @Override
        public int startActivities(final Intent[] intents, final String[] resolvedTypes, final IBinder resultTo, final Bundle options, final int userId) throws RemoteException {
            // 0 is just the int default, so a caller cannot tell it apart from a real 0 result.
            return 0;
        }

        @Override
        public void addPackage2ProcessRecord(final String packageName, final int userId) throws RemoteException {
        }

        @Override
        public IBinder getClientIContentProviderBinder(final int userId, final ProviderInfo providerInfo) throws RemoteException {
            return null;
        }

        @Override
        public ComponentName getCallingActivity(final int userId, final IBinder token) throws RemoteException {
            return null;
        }

        @Override
        public void sendBadgerChangeBroadcast(final PluginBadgerBean badgerBean) throws RemoteException {
        }

        @Override
        public void sendBroadcastAsUser(final Intent intent, final int userId) throws RemoteException {
        }

        @Override
        public String getCallingPackage(final int userId, final IBinder token) throws RemoteException {
            // Null, like every object result in this class.
            return null;
        }

        @Override
        public void killAllPlugins() throws RemoteException {
        }

        @Override
        public ComponentName getActivityClassForToken(final int userId, final IBinder token) throws RemoteException {
            return null;
        }

        @Override
        public PluginProcessBean getOrStartPluginPresetProcessIfNeed(final String packageName, final String processName, final int userId) throws RemoteException {
            // No process bean is produced, so a caller gets the same null as when the service
            // found none.
            return null;
        }

        @Override
        public void pluginBindService(final IServiceConnection iServiceConnection, final int pid, final ComponentName cmp) throws RemoteException {
        }

        @Override
        public void pluginUnbindService(final IKLPluginClient iKLPluginClient, final IServiceConnection iServiceConnection) throws RemoteException {
        }

        @Override
        public void startPluginServiceInPreset(final Intent serviceIntent, final int userId) throws RemoteException {
        }

        @Override
        public void startAlreadyRunningProcess(final String packageName, final String processName, final int userId) throws RemoteException {
        }

        @Override
        public void pluginActivityOnCreated(final IBinder pluginRecord, final IBinder token, final int userId) throws RemoteException {
        }

        @Override
        public boolean pluginActivityOnDestroyed(final int userId, final IBinder token) throws RemoteException {
            // false here does not depend on the token given.
            return false;
        }

        @Override
        public void pluginActivityOnResumed(final int pluginId, final IBinder token) throws RemoteException {
        }

        @Override
        public void pluginActivityOnFinish(final int pluginId, final IBinder token) throws RemoteException {
        }

        @Override
        public void killApplicationProcess(final String packageName, final int userId) throws RemoteException {
        }

        @Override
        public void killPluginByPackageNameUserId(final String packageName, final int userId) throws RemoteException {
        }

        @Override
        public List<String> getAllPackageNamesFastByPresetPid(final int presetPid) throws RemoteException {
            // Null, not an empty list, so callers that iterate the result need a null check.
            return null;
        }

        @Override
        public String getPluginPkgNameByRealPid(final int pid) throws RemoteException {
            return null;
        }

        @Override
        public String getPluginProcessNameByPid(final int pid) throws RemoteException {
            return null;
        }

        @Override
        public int getKCallingUidByCallingPid(final int callingPid) throws RemoteException {
            // 0, with no lookup by pid.
            return 0;
        }

        @Override
        public boolean finishReceiver(final IBinder who) throws RemoteException {
            return false;
        }

        @Override
        public void setPluginIntentSenderBean(final PluginPendingIntentWrapper pendingIntent, final int pluginId) throws RemoteException {
        }

        @Override
        public PluginPendingIntentWrapper getPluginIntentSenderBean(final IBinder token) throws RemoteException {
            return null;
        }

        @Override
        public int checkPluginPermission(final String permission, final int pluginId, final String packageName) throws RemoteException {
            // 0 is the int default and does not depend on the permission or package given.
            return 0;
        }

        @Override
        public boolean isPluginPid(final int presetPid) throws RemoteException {
            return false;
        }

        @Override
        public boolean isPluginProcess(final String processName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isPluginRunning(final String packageName, final int userId) throws RemoteException {
            return false;
        }

        @Override
        public int getEngineUid() throws RemoteException {
            // 0, the same default as the other int methods here.
            return 0;
        }

        @Override
        public boolean finishActivityAffinity(final int pluginId, final IBinder token) throws RemoteException {
            return false;
        }

        @Override
        public void setAppInactive(final String packageName, final boolean inactive, final int userId) throws RemoteException {
        }

        @Override
        public boolean isAppInactive(final String packageName, final int userId) throws RemoteException {
            return false;
        }

        @Override
        public int getRemainPresetComponentCount() throws RemoteException {
            // A count of 0, whatever the service state.
            return 0;
        }

        @Override
        public int getPluginCallingUidByPid(final int pid) throws RemoteException {
            return 0;
        }

        @Override
        public String getPackageNameByTokenUserId(final int pluginId, final IBinder token) throws RemoteException {
            return null;
        }

        @Override
        public PluginTaskBean getPluginTaskBean(final int taskId) throws RemoteException {
            return null;
        }

        @Override
        public void addRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException {
        }

        @Override
        public void removeRunningService(final int userId, final ActivityManager.RunningServiceInfo service) throws RemoteException {
        }

        @Override
        public List<ActivityManager.RunningServiceInfo> getClientsRunningService(final int userId) throws RemoteException {
            // Null, not an empty list.
            return null;
        }

        @Override
        public int stopService(final int pid, final String packageName, final ComponentName component, final int serviceId) throws RemoteException {
            return 0;
        }

        @Override
        public int startActivity(final Intent intent, final ActivityInfo activityInfo, final IBinder resultTo, final Bundle options, final String resultWho, final int requestCode, final int userId) throws RemoteException {
            // 0, and no activity is started.
            return 0;
        }

        @Override
        public int stopUser(final int userId, final IStopUserCallback callback) throws RemoteException {
            // 0, and the callback is never called.
            return 0;
        }
    }
}
