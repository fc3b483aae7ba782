package app.plugin2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;
import com.telsaro.runtime.xspace_engine.pm.parser.PluginPkgBean;

import common_tools.toolsset.ishouy.debug.DebugLog;

import app.crypto.StringDecryptor;

import app.oaid.WindowManagerStub;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 插件提供者的解析器。
 */
public final class ProviderResolver extends IntentResolver {
    public final static String TAG = "";
    public final HashMap<ComponentName, PluginPkgBean.Provider> providersByComponent = new HashMap<>();
    public long queryFlags;

    @Override
    public Object getComponent(PluginPkgBean.IntentInfo t) {
        return ((PluginPkgBean.ProviderIntentInfo) t).provider;
    }

    @Override
    public boolean isUniqueProvider(PluginPkgBean.IntentInfo filter, List dest) {
        return isUniqueProviderInfo((PluginPkgBean.ProviderIntentInfo) filter, dest);
    }

    @Override
    public void dumpInfo(PrintWriter out, String prefix, PluginPkgBean.IntentInfo filter) {
        dumpProviderInfo(out, prefix, (PluginPkgBean.ProviderIntentInfo) filter);
    }

    @Override
    public void dumpFilter(PrintWriter out, String prefix, Object filter, int filterIndex) {

    }

    @Override
    public boolean matchesAuthority(String authority, PluginPkgBean.IntentInfo info) {
        return matchesProviderAuthority(authority, (PluginPkgBean.ProviderIntentInfo) info);
    }

    @Override
    public PluginPkgBean.IntentInfo[] newArray(int size) {
        return newProviderArray(size);
    }

    @Override
    public Object newResolveInfo(PluginPkgBean.IntentInfo info, int match, int userId) {
        return newProviderResolveInfo((PluginPkgBean.ProviderIntentInfo) info, match, userId);
    }

    /**
     * 查询 内容提供者 信息
     *
     * @param intent       查看当前对应的Intent.
     * @param resolvedType 解析的mime类型.
     * @param defaultOnly  是否只匹配默认
     * @param userId       用户ID
     * @return 如果找到，返回对应的Intent解析信息。
     */
    @Override
    public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, boolean defaultOnly, int userId) {
        queryFlags = defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0;
        return super.queryIntent(intent, resolvedType, defaultOnly, userId);
    }

    @Override
    public void sortResults(List results) {
        Collections.sort(results, WindowManagerStub.RESOLVE_COMPARATOR);
    }

    /**
     * 添加一个 内容提供者 Provider
     *
     * @param p 内容提供者的信息
     */
    public void addPackage(PluginPkgBean.Provider p) {
        if (providersByComponent.containsKey(p.getComponentName())) {
            DebugLog.debugLogw(TAG, StringDecryptor.decode("", "") + p.getComponentName() + StringDecryptor.decode("", ""));
            return;
        }
        providersByComponent.put(p.getComponentName(), p);
        for (int i = 0, size = p.intents.size(); i < size; ++i) {
            addFilter(p.intents.get(i));
        }
    }

    /**
     * 释放一个内容提供者的信息。
     *
     * @param p 内容提供者的信息
     */
    public void removePackage(PluginPkgBean.Provider p) {
        providersByComponent.remove(p.getComponentName());
        for (int i = 0, size = p.intents.size(); i < size; ++i) {
            removeFilter(p.intents.get(i));
        }
    }

    /**
     * 是否已经存在类似的 Provider
     *
     * @param p    即将检查的Provider
     * @param dest 已经存在的 Provider
     * @return 如果找到名称和包名都相同的，返回 false。
     */
    public boolean isUniqueProviderInfo(PluginPkgBean.ProviderIntentInfo p, List<ResolveInfo> dest) {
        ProviderInfo p1 = p.provider.info;
        for (int i = dest.size() - 1; i >= 0; --i) {
            ProviderInfo p2 = dest.get(i).providerInfo;
            if (Objects.equals(p1.name, p2.name) && Objects.equals(p1.packageName, p2.packageName)) {
                return false;
            }
        }
        return true;
    }

    public void dumpProviderInfo(PrintWriter out, String prefix, PluginPkgBean.ProviderIntentInfo info) {

    }

    public Object getProviderComponent(PluginPkgBean.ProviderIntentInfo intentInfo) {
        return intentInfo.provider;
    }

    public boolean matchesProviderAuthority(String authority, PluginPkgBean.ProviderIntentInfo intentInfo) {
        return authority.equals(intentInfo.provider.owner.packageName);
    }

    public PluginPkgBean.ProviderIntentInfo[] newProviderArray(int size) {
        return new PluginPkgBean.ProviderIntentInfo[size];
    }

    public ResolveInfo newProviderResolveInfo(PluginPkgBean.ProviderIntentInfo info, int match, int userId) {
        final PluginPkgBean.Provider p = info.provider;
        if (!com.telsaro.runtime.xspace_engine.pm.parser.PackageParserHelper.isEnabled(p.info, userId)) {
            return null;
        }

        final PluginPackageConfigAndUserState ppus = (PluginPackageConfigAndUserState) p.owner.packageState;
        final ProviderInfo pi = com.telsaro.runtime.xspace_engine.pm.parser.PackageParserHelper.generateProviderInfo(
                p, queryFlags, ppus.getUserState(userId), userId);
        if (pi == null) {
            return null;
        }
        final ResolveInfo res = new ResolveInfo();
        res.providerInfo = pi;
        if ((queryFlags & PackageManager.GET_RESOLVED_FILTER) != 0) {
            res.filter = info.filter;
        }
        res.priority = info.filter.getPriority();
        res.preferredOrder = p.owner.preferredOrder;
        res.match = match;
        res.isDefault = info.hasDefault;
        res.labelRes = info.labelRes;
        res.nonLocalizedLabel = info.nonLocalizedLabel;
        res.icon = info.icon;
        return res;
    }

    /**
     * 查找特定的 Provider
     *
     * @param intent       Intent
     * @param resolvedType mime类型
     * @param flags        查询标记
     * @param userId       用户ID
     * @return 查询结果：Provider信息列表
     */
    public List<ResolveInfo> queryIntentWithFlags(Intent intent, String resolvedType, long flags, int userId) {
        queryFlags = flags;
        return super.queryIntent(intent, resolvedType, (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0, userId);
    }

    /**
     * 查找特定的安装包中匹配的 Provider
     *
     * @param intent       Intent
     * @param resolvedType mime类型
     * @param flags        查询标记
     * @param packages     Provider 列表
     * @param userId       查询时，用户ID
     * @return 查询对应的 Provider 信息列表
     */
    public List<ResolveInfo> queryPackageProviders(Intent intent, String resolvedType, long flags, ArrayList<PluginPkgBean.Provider> packages, int userId) {
        if (packages == null) {
            return null;
        }
        this.queryFlags = flags;
        final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
        final int NP = packages.size();
        ArrayList listCut = new ArrayList<>(NP);
        int i;
        for (i = 0; i < NP; i++) {
            PluginPkgBean.Provider p = packages.get(i);
            ArrayList<PluginPkgBean.ProviderIntentInfo> intentInfos = p.intents;
            if (intentInfos != null && !intentInfos.isEmpty()) {
                PluginPkgBean.ProviderIntentInfo[] array = new PluginPkgBean.ProviderIntentInfo[intentInfos.size()];
                intentInfos.toArray(array);
                listCut.add(array);
            }
        }

        return queryIntentFromList(intent, resolvedType, defaultOnly, listCut, userId);
    }
}
