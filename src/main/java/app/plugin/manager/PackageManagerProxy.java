/*
 * Answers package-manager queries for plugins by forwarding them to an IKLPluginPackageManager
 * obtained through the PluginManagerProxy base. Application and package info go through two
 * ValueCache instances whose loaders, set in the constructor, make the remote call on a miss;
 * every other method calls the manager directly. Most methods hand a RemoteException to
 * AppUtils2.rethrow, while a few print it and return null instead. One shared instance is built in
 * the static initializer.
 */
package app.plugin.manager;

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
import android.os.IBinder;
import android.os.RemoteException;

import app.crypto.StringDecryptor;
import app.cache.ValueCache;
import app.model.KeyedSample;
import app.util3.AppUtils2;
import storage.AppStorage;
import keys.CompoundKey;

import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.ipc_data.receiver.PluginReceiverBean;
import com.telsaro.runtime.xspace_engine.mod.manager.installer.service.IKLPluginPackageInstallerManager;
import com.telsaro.runtime.xspace_engine.mod.manager.pkg.IKLPluginPackageManager;

import java.util.List;

public class PackageManagerProxy extends PluginManagerProxy<IKLPluginPackageManager>{
    public final static PackageManagerProxy instance;
    public static final String tag;
    public ValueCache<KeyedSample,CompoundKey, ApplicationInfo> applicationInfoCache;
    /**
     * This field initializer runs after super() and before the constructor body, so
     * packageInfoCache already exists when the constructor sets its loader; applicationInfoCache
     * is created in the body instead, with 2000L rather than 500L.
     */
    public ValueCache<KeyedSample,CompoundKey, PackageInfo> packageInfoCache= new ValueCache<>(500L);

    public PackageManagerProxy(){
        super(StringDecryptor.decode("", ""));
        this.applicationInfoCache = new ValueCache<KeyedSample,CompoundKey, ApplicationInfo>(2000L);
        // The loaders turn a cache miss into a remote call; getApplicationInfo and getPackageInfo
        // only ever reach the manager through these caches.
        this.applicationInfoCache.setLoader((k) -> this.loadApplicationInfo(k));
        this.packageInfoCache.setLoader((k) -> this.loadPackageInfo(k));
    }

    static {
        tag = StringDecryptor.decode("", "");
        // tag is assigned before instance, so the constructor already runs with tag set.
        instance = new PackageManagerProxy();
    }

    public static PackageManagerProxy getInstance() {
        return instance;
    }
    // On a failed call the manager is reset once and the call retried.
    private ApplicationInfo loadApplicationInfo(CompoundKey k){
        try {
            // The key built by getApplicationInfo wraps a KeyedSample, whose key, timestamp and
            // count fields are passed in that order as the three remote arguments.
            KeyedSample sample = (KeyedSample) k.key;
            return this.getManager().getPluginApplicationInfo(sample.key, sample.timestamp, sample.count);
        }
        catch(RemoteException ex){
            ex.printStackTrace();
            // The retry runs only after resetManager; a second RemoteException is printed and
            // falls through to null, so at most two remote calls are made per miss.
            this.resetManager();
            try {
                KeyedSample sample = (KeyedSample) k.key;
                return this.getManager().getPluginApplicationInfo(sample.key, sample.timestamp, sample.count);
            }
            catch(RemoteException ex2){
                ex2.printStackTrace();
            }

        }
        return null;
    }
    // Reads the cached package info file once the manager has written it.
    private PackageInfo loadPackageInfo(CompoundKey k){
        try {
            KeyedSample sample = (KeyedSample) k.key;
            // The remote call yields a boolean, not the info itself: true leads to reading a file,
            // false falls through to null.
            if(this.getManager().getCachePluginPackageInfo(sample.key, sample.timestamp, sample.count))
            {
                KeyedSample cached = (KeyedSample) k.key;
                // The file is located with the same key, timestamp and count used for the remote
                // call, and its absolute path is passed to PxyUtils.rdpff together with
                // PackageInfo.CREATOR.
                return PxyUtils.rdpff(AppStorage.getVersionedFile(cached.key, cached.timestamp, cached.count).getAbsolutePath(), PackageInfo.CREATOR);
            }
        }
        catch(RemoteException ex){
            // Unlike loadApplicationInfo there is no reset or retry here; the exception goes
            // straight to AppUtils2.rethrow.
            return (PackageInfo)AppUtils2.rethrow(ex);
        }
        return null;
    }
    public boolean activitySupportsIntent(ComponentName componentName, Intent intent, String resolvedType) {
        try {
            return this.getManager().activitySupportsPluginIntent(componentName, intent, resolvedType);
        }
        catch(RemoteException ex){
            // This is the pattern most methods below share: the RemoteException is handed to
            // AppUtils2.rethrow and its returned value is cast to the method's return type.
            return (boolean)AppUtils2.rethrow(ex);
        }
    }
    public int checkPermission(String permission, String pkg, int userId) {
        try {
            return this.getManager().checkPluginPermission(permission, pkg, userId);
        }
        catch(RemoteException ex){
            return (int)AppUtils2.rethrow(ex);
        }
    }
    public int checkSignatures2(String pkg1, String pkg2) {
        try {
            return this.getManager().checkSignatures( pkg1, pkg2);
        }
        catch(RemoteException ex){
            return (int)AppUtils2.rethrow(ex);
        }
    }
    public ActivityInfo getActivityInfo(ComponentName component, long flags, int userId){
        try {
            // Goes to the manager's cached activity lookup directly; neither of this class's own
            // caches is used.
            return this.getManager().getCachePluginActivityInfo(component, flags, userId);
        }
        catch(RemoteException ex){
            return (ActivityInfo)AppUtils2.rethrow(ex);
        }
    }
    public ApplicationInfo getApplicationInfo(String packageName, long flags, int userId) {
        // Example: getApplicationInfo("pkg", 0, 0) builds a CompoundKey around a KeyedSample of
        // those three values; a hit returns the cached ApplicationInfo, a miss runs
        // loadApplicationInfo.
        return this.applicationInfoCache.get(new CompoundKey(new KeyedSample(packageName, flags, userId)));
    }
    public int getComponentEnabledSetting(ComponentName component, int userId) {
        try {
            return this.getManager().getPluginComponentEnabledSetting(component, userId);
        }
        catch(RemoteException ex){
            return (int)AppUtils2.rethrow(ex);
        }
    }
    public List<ApplicationInfo> getInstalledApplications(long flags, int userId) {
        try {
            return this.getManager().getInstalledPluginApplications(flags, userId);
        }
        catch(RemoteException ex){
            return (List<ApplicationInfo>)AppUtils2.rethrow(ex);
        }
    }
    public List<PackageInfo> getInstalledPackages(long flags, int userId) {
        try {
            return this.getManager().getInstalledPluginPackages(flags, userId);
        }
        catch(RemoteException ex){
            return (List<PackageInfo>)AppUtils2.rethrow(ex);
        }
    }
    public PackageInfo getPackageInfo(String packageName, long flags, int userId){
        // Same path as getApplicationInfo, but a miss runs loadPackageInfo and fills
        // packageInfoCache.
        return this.packageInfoCache.get(new CompoundKey(new KeyedSample(packageName, flags, userId)));
    }
    public PackageInfo getPackageInfoByHost2(String name, int userId){
        try {
            return this.getManager().getPackageInfoByHost(name, userId);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;

    }
    public IKLPluginPackageInstallerManager getPackageInstaller2() {
        try {
            final IBinder binder = this.getManager().getPackageInstaller();
            // The manager returns a raw IBinder, which Stub.asInterface wraps as the installer
            // interface.
            return IKLPluginPackageInstallerManager.Stub.asInterface(binder);
        }
        catch(RemoteException ex){
            return (IKLPluginPackageInstallerManager)AppUtils2.rethrow(ex);
        }
    }
    public String[] getPackageNamesBySimUid(int simUId) {
        try {
            return this.getManager().getPluginsPackageNamesBySimUId(simUId);
        }
        catch(RemoteException ex){
            return (String[])AppUtils2.rethrow(ex);
        }
    }
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, long flags) {
        try {
            return this.getManager().getPluginPermissionGroupInfo(groupName, flags);
        }
        catch(RemoteException ex){
            return (PermissionGroupInfo)AppUtils2.rethrow(ex);
        }
    }
    public PermissionInfo getPermissionInfo(String name, long flags) {
        try {
            return this.getManager().getPluginPermissionInfo(name, flags);
        }
        catch(RemoteException ex){
            return (PermissionInfo)AppUtils2.rethrow(ex);
        }
    }
    public int getUid(String packageName, int userId) {
        try {
            return this.getManager().getPluginKUid(packageName, userId);
        }
        catch(RemoteException ex){
            return (int)AppUtils2.rethrow(ex);
        }
    }
    public String getPackageNameByUid(int uid) {
        try {
            return this.getManager().getPluginPackageNameByUid(uid);
        }
        catch(RemoteException ex){
            return (String)AppUtils2.rethrow(ex);
        }
    }
    public ProviderInfo getProviderInfo(ComponentName component, long flags, int userId) {
        try
        {
            return this.getManager().getPluginProviderInfo(component, flags, userId);
        }
        catch(RemoteException ex){
            return (ProviderInfo)AppUtils2.rethrow(ex);
        }
    }
    public ActivityInfo getReceiverInfo(ComponentName component, long flags, int userId){
        try {
            return this.getManager().getPluginReceiverInfo(component, flags, userId);
        }
        catch(RemoteException ex){
            return (ActivityInfo)AppUtils2.rethrow(ex);
        }
    }
    public List<PluginReceiverBean> getReceiverInfos(String packageName, String action, int userId){
        try {
            return this.getManager().getPluginReceiverInfos(packageName, action, userId);
        }
        catch(RemoteException ex){
            return (List)AppUtils2.rethrow(ex);
        }
    }
    public ServiceInfo getServiceInfo(ComponentName component, long flags, int userId) {
        try {
            return this.getManager().getPluginServiceInfo(component, flags, userId);
        }
        catch(RemoteException ex){
            return (ServiceInfo)AppUtils2.rethrow(ex);
        }
    }
    public boolean isAuthority(String authority) {
        try {
            return this.getManager().isPluginAuthority(authority);
        }
        catch(RemoteException ex){
            return (boolean)AppUtils2.rethrow(ex);
        }
    }
    public List<ProviderInfo> queryContentProviders(String processName, int uid, long flags){
        try {
            return this.getManager().queryPluginContentProviders(processName, uid, flags);
        }
        catch(RemoteException ex){
            return (List)AppUtils2.rethrow(ex);
        }
    }
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, long flags, int userId){
        try {
            return this.getManager().queryPluginIntentActivities(intent, resolvedType, flags, userId);
        }
        catch(RemoteException ex){
            // Unlike the neighbouring query methods, a failure here is only printed and null is
            // returned rather than going to AppUtils2.rethrow.
            ex.printStackTrace();
        }
        return null;
    }
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, String resolvedType, long flags, int userId){
        try {
            return this.getManager().queryPluginIntentContentProviders(intent,  resolvedType,  flags,  userId );
        }
        catch(RemoteException ex){
            return (List)AppUtils2.rethrow(ex);
        }
    }
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, long flags, int userId){
        try {
            return this.getManager().queryPluginIntentReceivers(intent, resolvedType, flags, userId);
        }
        catch(RemoteException ex){
            return (List)AppUtils2.rethrow(ex);
        }
    }
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, long flags, int userId) {
        try {
            return this.getManager().queryPluginIntentServices(intent, resolvedType, flags, userId);
        }
        catch(RemoteException ex){
            return (List)AppUtils2.rethrow(ex);
        }
    }
    public ProviderInfo resolveContentProvider2(String name, long flags, int userId){
        try {
            return this.getManager().resolveContentProvider(name, flags, userId);
        }
        catch(RemoteException ex){
            return (ProviderInfo)AppUtils2.rethrow(ex);
        }
    }
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, long flags, int userId) {
        try {
            return this.getManager().resolvePluginIntent(intent, resolvedType, flags, userId);
        }
        catch(RemoteException ex){
            return (ResolveInfo)AppUtils2.rethrow(ex);
        }
    }
    public ResolveInfo resolveService(Intent intent, String resolvedType, long flags, int userId){
        try {
            return this.getManager().resolvePluginService(intent, resolvedType, flags, userId);
        }
        catch(RemoteException ex){
            return (ResolveInfo)AppUtils2.rethrow(ex);
        }
    }
    public void setComponentEnabledSetting(ComponentName component, int newState, long flags, int userId){
        try {
            this.getManager().setPluginComponentEnabledSetting(component, newState, flags, userId);
        }
        catch(RemoteException ex){
            // The method is void, so whatever AppUtils2.rethrow returns is dropped.
            AppUtils2.rethrow(ex);
        }
    }
}
