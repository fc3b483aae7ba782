/*
 * Answers package-manager queries for plugins from the packages registered in PluginPkgCache,
 * building fresh ApplicationInfo, PackageInfo and component infos for each request. Each info
 * carries the asking plugin user's data dir and uid. Intents are resolved by matching them against
 * the IntentFilters parsed from each component, then sorting with RESOLVE_COMPARATOR. Provider
 * authorities and component enabled states are kept in two maps, each guarded by its own lock.
 * analyzePackageLocked and deletePackageLocked keep those maps in step as packages are registered
 * and removed. Permission and signature checks defer to the host's grants or to the device's
 * package manager.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.telsaro.runtime.ipc_data.receiver.PluginReceiverBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.mod.manager.pkg.IKLPluginPackageManager;
import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;
import com.telsaro.runtime.xspace_engine.pm.parser.PluginPkgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.plugin2.PluginPkgCache;
import storage.AppStorage;

/**
 * 插件的包管理服务（主进程）：按已安装的插件包（{@link PluginPkgCache}）回答插件的包查询，
 * 组件信息按插件用户给出，Intent 按组件的 IntentFilter 解析。
 */
public class WindowManagerStub extends IKLPluginPackageManager.Stub {

    /** 解析结果排序：优先级高者、preferredOrder 高者、默认者、匹配度高者在前 */
    public static final Comparator<ResolveInfo> RESOLVE_COMPARATOR = (r1, r2) -> {
        // Each test returns -1 when r1 ranks higher, which sorts the list in descending order. For
        // example, filter priority 5 comes before 0. At equal priority, preferredOrder decides,
        // then a default filter, then the higher match value.
        if (r1.priority != r2.priority) {
            return r1.priority > r2.priority ? -1 : 1;
        }
        if (r1.preferredOrder != r2.preferredOrder) {
            return r1.preferredOrder > r2.preferredOrder ? -1 : 1;
        }
        if (r1.isDefault != r2.isDefault) {
            return r1.isDefault ? -1 : 1;
        }
        if (r1.match != r2.match) {
            return r1.match > r2.match ? -1 : 1;
        }
        return 0;
    };

    public static WindowManagerStub instance;

    /**
     * Host context, used for host permission checks and device package lookups.
     */
    public final Context context;
    /** 按包记下的 provider authority，供 resolveContentProvider 查找 */
    public final Map<String, PackageParser.Provider> providersByAuthority = new ArrayMap<>();
    /** 各插件用户下组件的启用状态 */
    public final Map<String, Integer> componentStates = new ArrayMap<>();

    public WindowManagerStub(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so only the first call creates the instance, and later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new WindowManagerStub(context);
        }
    }

    public static WindowManagerStub getInstance() {
        return instance;
    }

    //<editor-fold desc="包的登记">

    /** 登记一个已安装包的组件（在 PluginPkgCache 的锁内调用） */
    public void analyzePackageLocked(PluginPkgBean pp) {
        // Only providers with an authority are indexed, and each name in a multi-authority string
        // like a.b;a.c gets its own entry.
        synchronized (providersByAuthority) {
            for (PackageParser.Provider p : pp.pkg.providers) {
                if (p.info.authority != null) {
                    for (String authority : p.info.authority.split(";")) {
                        // If two packages claim the same authority, the one registered later
                        // replaces the earlier entry.
                        providersByAuthority.put(authority, p);
                    }
                }
            }
        }
    }

    /** 注销一个包的组件（在 PluginPkgCache 的锁内调用） */
    public void deletePackageLocked(String packageName) {
        synchronized (providersByAuthority) {
            // Removes every authority owned by the package, so a provider listed under several
            // names is dropped under all of them.
            providersByAuthority.values().removeIf(p -> TextUtils.equals(p.owner.packageName, packageName));
        }
        synchronized (componentStates) {
            // Keys start with flattenToString's package/class, so this prefix matches every
            // component of the package for every user.
            componentStates.keySet().removeIf(k -> k.startsWith(packageName + "/"));
        }
    }
    //</editor-fold>

    //<editor-fold desc="按用户生成信息">

    /** 该用户下已安装的包，否则 null */
    public static PluginPkgBean getUserPackage(String packageName, int userId) {
        if (packageName == null) {
            return null;
        }
        // Null packageName, an unknown package, or one not installed for this user all give null.
        PluginPkgBean pp = PluginPkgCache.getPackage(packageName);
        if (pp == null) {
            return null;
        }
        PluginPackageConfigAndUserState state = (PluginPackageConfigAndUserState) pp.packageState;
        return state != null && state.isUserInstalled(userId) ? pp : null;
    }

    /** 某用户下已安装的所有包 */
    public static List<PluginPkgBean> getUserPackages(int userId) {
        // The list is collected under the cache lock and iterated by callers without it.
        List<PluginPkgBean> result = new ArrayList<>();
        synchronized (PluginPkgCache.pluginPackages) {
            for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                PluginPackageConfigAndUserState state = (PluginPackageConfigAndUserState) pp.packageState;
                if (state != null && state.isUserInstalled(userId)) {
                    result.add(pp);
                }
            }
        }
        return result;
    }

    public static int getAppId(PluginPkgBean pp) {
        // Assumes packageState is a PluginPackageConfigAndUserState, and a null state throws here.
        return ((PluginPackageConfigAndUserState) pp.packageState).appId;
    }

    public static ApplicationInfo generateApplicationInfo(PluginPkgBean pp, int userId) {
        // Works on a copy, so per-user changes never touch the parsed package's own
        // ApplicationInfo.
        ApplicationInfo ai = new ApplicationInfo(pp.pkg.applicationInfo);
        ai.sourceDir = pp.codePath;
        ai.publicSourceDir = pp.codePath;
        // Points dataDir at the same per-user directory PluginManagerStub creates on install.
        ai.dataDir = PluginManagerStub.getDataDir(userId, pp.packageName).getPath();
        // The uid combines the plugin user and the package's appId, so one package gets a
        // different uid for each plugin user.
        ai.uid = PluginSimulatedUser.makeUid(userId, getAppId(pp));
        ai.enabled = true;
        return ai;
    }

    private static <T extends ComponentInfo> T withApplication(T info, PluginPkgBean pp, int userId) {
        // Each component info gets its own freshly built ApplicationInfo for the given user.
        info.applicationInfo = generateApplicationInfo(pp, userId);
        return info;
    }

    public static ActivityInfo generateActivityInfo(PackageParser.Activity a, PluginPkgBean pp, int userId) {
        return withApplication(new ActivityInfo(a.info), pp, userId);
    }

    public static ServiceInfo generateServiceInfo(PackageParser.Service s, PluginPkgBean pp, int userId) {
        return withApplication(new ServiceInfo(s.info), pp, userId);
    }

    public static ProviderInfo generateProviderInfo(PackageParser.Provider p, PluginPkgBean pp, int userId) {
        return withApplication(new ProviderInfo(p.info), pp, userId);
    }

    /**
     * Only the arrays whose GET_ flag is set in flags are filled, and the rest stay null, as the
     * system package manager reports them.
     */
    public static PackageInfo generatePackageInfo(PluginPkgBean pp, long flags, int userId) {
        PackageParser.Package pkg = pp.pkg;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg.packageName;
        pi.versionCode = pkg.mVersionCode;
        pi.versionName = pkg.mVersionName;
        pi.sharedUserId = pkg.mSharedUserId;
        pi.applicationInfo = generateApplicationInfo(pp, userId);
        File apk = new File(pp.codePath);
        // Both times come from the stored APK's modification time, so a reinstall, which replaces
        // that file, moves both. A missing file gives 0.
        pi.firstInstallTime = apk.lastModified();
        pi.lastUpdateTime = apk.lastModified();
        if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
            pi.activities = new ActivityInfo[pkg.activities.size()];
            for (int i = 0; i < pi.activities.length; i++) {
                pi.activities[i] = generateActivityInfo(pkg.activities.get(i), pp, userId);
            }
        }
        if ((flags & PackageManager.GET_RECEIVERS) != 0) {
            pi.receivers = new ActivityInfo[pkg.receivers.size()];
            for (int i = 0; i < pi.receivers.length; i++) {
                pi.receivers[i] = generateActivityInfo(pkg.receivers.get(i), pp, userId);
            }
        }
        if ((flags & PackageManager.GET_SERVICES) != 0) {
            pi.services = new ServiceInfo[pkg.services.size()];
            for (int i = 0; i < pi.services.length; i++) {
                pi.services[i] = generateServiceInfo(pkg.services.get(i), pp, userId);
            }
        }
        if ((flags & PackageManager.GET_PROVIDERS) != 0) {
            pi.providers = new ProviderInfo[pkg.providers.size()];
            for (int i = 0; i < pi.providers.length; i++) {
                pi.providers[i] = generateProviderInfo(pkg.providers.get(i), pp, userId);
            }
        }
        if ((flags & PackageManager.GET_PERMISSIONS) != 0) {
            pi.permissions = new PermissionInfo[pkg.permissions.size()];
            for (int i = 0; i < pi.permissions.length; i++) {
                pi.permissions[i] = new PermissionInfo(pkg.permissions.get(i).info);
            }
            // Requested permissions are returned only when GET_PERMISSIONS is set.
            pi.requestedPermissions = pkg.requestedPermissions.toArray(new String[0]);
        }
        return pi;
    }
    //</editor-fold>

    //<editor-fold desc="Intent 解析">

    private static <C extends PackageParser.Component<? extends PackageParser.IntentInfo>> List<ResolveInfo> query(
            Intent intent, String resolvedType, long flags, int userId, int kind) {
        // Shared by the four public intent queries, which differ only in kind.
        List<ResolveInfo> result = new ArrayList<>();
        ComponentName component = intent.getComponent();
        // An explicit component's package wins over intent.getPackage, and either one narrows the
        // search to that package for this user.
        String pkgName = component != null ? component.getPackageName() : intent.getPackage();
        List<PluginPkgBean> packages;
        if (pkgName != null) {
            PluginPkgBean pp = getUserPackage(pkgName, userId);
            // A named package that isn't installed for the user yields an empty result rather than
            // a search of every package.
            packages = pp == null ? Collections.emptyList() : Collections.singletonList(pp);
        } else {
            packages = getUserPackages(userId);
        }
        boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
        for (PluginPkgBean pp : packages) {
            for (PackageParser.Component<? extends PackageParser.IntentInfo> c : componentsOf(pp.pkg, kind)) {
                // For explicit intents only the class name counts, and filters are not consulted,
                // so the result has no filter and match 0.
                if (component != null) {
                    if (component.getClassName().equals(c.className)) {
                        result.add(newResolveInfo(c, null, 0, pp, userId, kind));
                    }
                    continue;
                }
                for (PackageParser.IntentInfo filter : c.intents) {
                    int match = filter.match(intent.getAction(), resolvedType, intent.getScheme(), intent.getData(),
                            intent.getCategories(), "");
                    // IntentFilter.match returns a negative code on a mismatch. With
                    // MATCH_DEFAULT_ONLY, the filter must also list CATEGORY_DEFAULT.
                    if (match >= 0 && (!defaultOnly || filter.hasCategory(Intent.CATEGORY_DEFAULT))) {
                        ResolveInfo ri = newResolveInfo(c, filter, match, pp, userId, kind);
                        if ((flags & PackageManager.GET_RESOLVED_FILTER) == 0) {
                            // The filter is removed only after newResolveInfo has copied its
                            // priority and default flag, so sorting still uses them.
                            ri.filter = null;
                        }
                        result.add(ri);
                        // Each component appears at most once, matched by its first fitting
                        // filter.
                        break;
                    }
                }
            }
        }
        Collections.sort(result, RESOLVE_COMPARATOR);
        return result;
    }

    /**
     * These kind codes pick both the component list in componentsOf and the info field in
     * newResolveInfo.
     */
    private static final int KIND_ACTIVITY = 0;
    private static final int KIND_RECEIVER = 1;
    private static final int KIND_SERVICE = 2;
    private static final int KIND_PROVIDER = 3;

    /**
     * The raw casts let activities, receivers, services and providers be walked as one list type.
     * Any unknown kind falls to providers.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<PackageParser.Component<? extends PackageParser.IntentInfo>> componentsOf(PackageParser.Package pkg, int kind) {
        switch (kind) {
            case KIND_ACTIVITY:
                return (List) pkg.activities;
            case KIND_RECEIVER:
                return (List) pkg.receivers;
            case KIND_SERVICE:
                return (List) pkg.services;
            default:
                return (List) pkg.providers;
        }
    }

    private static ResolveInfo newResolveInfo(PackageParser.Component<?> c, IntentFilter filter, int match,
                                              PluginPkgBean pp, int userId, int kind) {
        ResolveInfo ri = new ResolveInfo();
        // Receivers are parsed as PackageParser.Activity, so they share ActivityInfo with
        // activities.
        switch (kind) {
            case KIND_ACTIVITY:
            case KIND_RECEIVER:
                ri.activityInfo = generateActivityInfo((PackageParser.Activity) c, pp, userId);
                break;
            case KIND_SERVICE:
                ri.serviceInfo = generateServiceInfo((PackageParser.Service) c, pp, userId);
                break;
            default:
                ri.providerInfo = generateProviderInfo((PackageParser.Provider) c, pp, userId);
                break;
        }
        // Explicit matches pass a null filter, so priority and isDefault keep their defaults.
        if (filter != null) {
            ri.filter = filter;
            ri.priority = filter.getPriority();
            ri.isDefault = filter.hasCategory(Intent.CATEGORY_DEFAULT);
        }
        ri.match = match;
        ri.preferredOrder = pp.pkg.mPreferredOrder;
        return ri;
    }

    private static ResolveInfo first(List<ResolveInfo> list) {
        // Null when the list is null or empty. Otherwise it is the top entry in RESOLVE_COMPARATOR
        // order.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static <C extends PackageParser.Component<?>> C findComponent(List<C> components, ComponentName cn) {
        for (C c : components) {
            // Matches on class name alone, and the caller has already chosen the package.
            if (cn.getClassName().equals(c.className)) {
                return c;
            }
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="宿主的权限">

    /** 插件的权限按宿主是否持有来答 */
    public int checkUidPermission(String permission) {
        // The permission name is checked against the host package, so a plugin holds whatever
        // permissions the host holds.
        return context.getPackageManager().checkPermission(permission, context.getPackageName());
    }
    //</editor-fold>

    @Override
    public boolean activitySupportsPluginIntent(ComponentName componentName, Intent intent, String resolvedType) {
        // The activity is looked up in the package regardless of user, and it supports the intent
        // if any of its filters matches.
        PluginPkgBean pp = PluginPkgCache.getPackage(componentName.getPackageName());
        PackageParser.Activity a = pp == null ? null : findComponent(pp.pkg.activities, componentName);
        if (a == null) {
            return false;
        }
        for (PackageParser.ActivityIntentInfo filter : a.intents) {
            if (filter.match(intent.getAction(), resolvedType, intent.getScheme(), intent.getData(), intent.getCategories(), "") >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int checkPluginPermission(String permission, String packageName, int userId) {
        PluginPkgBean pp = getUserPackage(packageName, userId);
        // Denied unless the plugin is installed for this user and its manifest requests the
        // permission. Otherwise the host's grant decides.
        if (pp == null || !pp.pkg.requestedPermissions.contains(permission)) {
            return PackageManager.PERMISSION_DENIED;
        }
        return checkUidPermission(permission);
    }

    @Override
    public int checkSignatures(String packageName1, String packageName2) {
        // Both packages must be registered plugins, or the answer is SIGNATURE_UNKNOWN_PACKAGE
        // before the device is asked.
        if (PluginPkgCache.getPackage(packageName1) == null || PluginPkgCache.getPackage(packageName2) == null) {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        // 插件来自设备上安装的应用，签名按设备的答
        return context.getPackageManager().checkSignatures(packageName1, packageName2);
    }

    @Override
    public ActivityInfo getCachePluginActivityInfo(ComponentName componentName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(componentName.getPackageName(), userId);
        PackageParser.Activity a = pp == null ? null : findComponent(pp.pkg.activities, componentName);
        return a == null ? null : generateActivityInfo(a, pp, userId);
    }

    /** 把包信息写到 PackageManagerProxy 读取的缓存文件 */
    @Override
    public boolean getCachePluginPackageInfo(String packageName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(packageName, userId);
        if (pp == null) {
            return false;
        }
        // The target file comes from AppStorage for this package, flags and user, so different
        // flag sets get separate cache files.
        File file = AppStorage.getVersionedFile(packageName, flags, userId);
        Parcel parcel = Parcel.obtain();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any failure to build or write the PackageInfo returns false.
            generatePackageInfo(pp, flags, userId).writeToParcel(parcel, 0);
            out.write(parcel.marshall());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public List<ApplicationInfo> getInstalledPluginApplications(long flags, int userId) {
        List<ApplicationInfo> result = new ArrayList<>();
        for (PluginPkgBean pp : getUserPackages(userId)) {
            result.add(generateApplicationInfo(pp, userId));
        }
        return result;
    }

    @Override
    public List<PackageInfo> getInstalledPluginPackages(long flags, int userId) {
        List<PackageInfo> result = new ArrayList<>();
        for (PluginPkgBean pp : getUserPackages(userId)) {
            result.add(generatePackageInfo(pp, flags, userId));
        }
        return result;
    }

    @Override
    public PackageInfo getPackageInfoByHost(String packageName, int flags) {
        try {
            // Asks the device's package manager, not the plugin registry, and an unknown package
            // gives null.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public IBinder getPackageInstaller() {
        // Hands out the binder instance from PackageManagerStub.
        return PackageManagerStub.getInstance();
    }

    @Override
    public ApplicationInfo getPluginApplicationInfo(String packageName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(packageName, userId);
        return pp == null ? null : generateApplicationInfo(pp, userId);
    }

    @Override
    public int getPluginComponentEnabledSetting(ComponentName componentName, int userId) {
        synchronized (componentStates) {
            // Keys look like com.a/com.a.Main/0, package and class followed by the user id. A
            // component never set reads as COMPONENT_ENABLED_STATE_DEFAULT.
            Integer state = componentStates.get(componentName.flattenToString() + "/" + userId);
            return state == null ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : state;
        }
    }

    @Override
    public int getPluginKUid(String packageName, int userId) {
        PluginPkgBean pp = getUserPackage(packageName, userId);
        // Gives -1 when the package isn't installed for this user.
        return pp == null ? -1 : PluginSimulatedUser.makeUid(userId, getAppId(pp));
    }

    @Override
    public String getPluginPackageNameByUid(int uid) {
        String[] names = getPluginsPackageNamesBySimUId(uid);
        // Null when no package matches, otherwise the first match.
        return names.length == 0 ? null : names[0];
    }

    @Override
    public PermissionGroupInfo getPluginPermissionGroupInfo(String groupName, long flags) {
        // Searches every registered package regardless of user and returns a copy of the first
        // group with that name.
        synchronized (PluginPkgCache.pluginPackages) {
            for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                for (PackageParser.PermissionGroup g : pp.pkg.permissionGroups) {
                    if (g.info.name.equals(groupName)) {
                        return new PermissionGroupInfo(g.info);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public PermissionInfo getPluginPermissionInfo(String permissionName, long flags) {
        // Searches every registered package regardless of user and returns a copy of the first
        // permission with that name.
        synchronized (PluginPkgCache.pluginPackages) {
            for (PluginPkgBean pp : PluginPkgCache.pluginPackages.values()) {
                for (PackageParser.Permission p : pp.pkg.permissions) {
                    if (p.info.name.equals(permissionName)) {
                        return new PermissionInfo(p.info);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ProviderInfo getPluginProviderInfo(ComponentName componentName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(componentName.getPackageName(), userId);
        PackageParser.Provider p = pp == null ? null : findComponent(pp.pkg.providers, componentName);
        return p == null ? null : generateProviderInfo(p, pp, userId);
    }

    @Override
    public ActivityInfo getPluginReceiverInfo(ComponentName componentName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(componentName.getPackageName(), userId);
        PackageParser.Activity r = pp == null ? null : findComponent(pp.pkg.receivers, componentName);
        return r == null ? null : generateActivityInfo(r, pp, userId);
    }

    @Override
    public List<PluginReceiverBean> getPluginReceiverInfos(String packageName, String processName, int userId) {
        List<PluginReceiverBean> result = new ArrayList<>();
        PluginPkgBean pp = getUserPackage(packageName, userId);
        if (pp != null) {
            for (PackageParser.Activity r : pp.pkg.receivers) {
                // A null processName returns every receiver of the package.
                if (processName == null || processName.equals(r.info.processName)) {
                    // The filter list is copied into a new list for each bean.
                    result.add(new PluginReceiverBean(generateActivityInfo(r, pp, userId), new ArrayList<IntentFilter>(r.intents)));
                }
            }
        }
        return result;
    }

    @Override
    public ServiceInfo getPluginServiceInfo(ComponentName componentName, long flags, int userId) {
        PluginPkgBean pp = getUserPackage(componentName.getPackageName(), userId);
        PackageParser.Service s = pp == null ? null : findComponent(pp.pkg.services, componentName);
        return s == null ? null : generateServiceInfo(s, pp, userId);
    }

    @Override
    public String[] getPluginsPackageNamesBySimUId(int simUid) {
        List<String> names = new ArrayList<>();
        // The simulated uid is split back into its user id and appId, and every package installed
        // for that user with that appId is returned.
        int userId = PluginSimulatedUser.getUserIdFromUid(simUid);
        int appId = PluginSimulatedUser.extractAppId(simUid);
        for (PluginPkgBean pp : getUserPackages(userId)) {
            if (getAppId(pp) == appId) {
                names.add(pp.packageName);
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public boolean isPluginAuthority(String authority) {
        // True for any registered authority, whatever the user.
        synchronized (providersByAuthority) {
            return providersByAuthority.containsKey(authority);
        }
    }

    @Override
    public List<ProviderInfo> queryPluginContentProviders(String processName, int uid, long flags) {
        List<ProviderInfo> result = new ArrayList<>();
        int userId = PluginSimulatedUser.getUserIdFromUid(uid);
        // The user is taken from the uid, and a null processName includes every provider.
        for (PluginPkgBean pp : getUserPackages(userId)) {
            for (PackageParser.Provider p : pp.pkg.providers) {
                if (processName == null || processName.equals(p.info.processName)) {
                    result.add(generateProviderInfo(p, pp, userId));
                }
            }
        }
        return result;
    }

    @Override
    public List<ResolveInfo> queryPluginIntentActivities(Intent intent, String resolvedType, long flags, int userId) {
        return query(intent, resolvedType, flags, userId, KIND_ACTIVITY);
    }

    @Override
    public List<ResolveInfo> queryPluginIntentContentProviders(Intent intent, String resolvedType, long flags, int userId) {
        // Matches intents against the IntentFilters parsed for providers.
        return query(intent, resolvedType, flags, userId, KIND_PROVIDER);
    }

    @Override
    public List<ResolveInfo> queryPluginIntentReceivers(Intent intent, String resolvedType, long flags, int userId) {
        return query(intent, resolvedType, flags, userId, KIND_RECEIVER);
    }

    @Override
    public List<ResolveInfo> queryPluginIntentServices(Intent intent, String resolvedType, long flags, int userId) {
        return query(intent, resolvedType, flags, userId, KIND_SERVICE);
    }

    @Override
    public ProviderInfo resolveContentProvider(String authority, long flags, int userId) {
        PackageParser.Provider p;
        synchronized (providersByAuthority) {
            p = providersByAuthority.get(authority);
        }
        // The authority must be registered and its owning package installed for this user, or the
        // result is null.
        PluginPkgBean pp = p == null ? null : getUserPackage(p.owner.packageName, userId);
        return pp == null ? null : generateProviderInfo(p, pp, userId);
    }

    @Override
    public ResolveInfo resolvePluginIntent(Intent intent, String resolvedType, long flags, int userId) {
        // Returns the top-ranked activity, or null when nothing matches.
        return first(queryPluginIntentActivities(intent, resolvedType, flags, userId));
    }

    @Override
    public ResolveInfo resolvePluginService(Intent intent, String resolvedType, long flags, int userId) {
        return first(queryPluginIntentServices(intent, resolvedType, flags, userId));
    }

    @Override
    public void setPluginComponentEnabledSetting(ComponentName componentName, int newState, long flags, int userId) {
        synchronized (componentStates) {
            // The flags argument is not used. The state is kept in memory under the
            // package/class/user key that deletePackageLocked clears.
            componentStates.put(componentName.flattenToString() + "/" + userId, newState);
        }
    }

}
