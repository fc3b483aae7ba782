/*
 * Rewrites intents, URIs and component metadata so that plugin components are reached through the
 * host. buildProxyIntent and toProxyIntent produce host-addressed intents whose MIME type or
 * action encodes the real target. convertIntentUris and convertUri rewrite data, clip data and URI
 * extras for a given process uid, handing resolvable provider URIs to PxyUtils.bpui. The remaining
 * helpers derive action names, task affinities and process names and compare intents or
 * components. convertIntentUris and getProcessNameOrDefault change the object passed in rather
 * than a copy.
 */
package app.channel;

import util.StringBuilderFactory;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.telsaro.runtime.exportd.utl.PxyUtils;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_app.plugin.preset.component.activity.proxy.ProxyPendingActivity;
import com.telsaro.runtime.xspace_app.plugin.preset.component.receiver.ProxyPendingReceiver;
import com.telsaro.runtime.xspace_app.plugin.preset.component.service.proxy.ProxyPendingService;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJni;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import app.crypto.PluginInstaller;
import app.crypto.StringDecryptor;
import app.intent.IntentArgs;
import app.plugin.manager.PackageManagerProxy;
import app.util2.IntentChecker;
import keys.StringAppender;

/**
intent处理
 */
public class ProxyIntentUtils {
    // URI grant flags copied from the original intent (0xc3)
    public static final int DEFAULT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;

    /**
     * Wraps the given intent into an intent aimed at the host's pending proxy
     * receiver (1), activity (2) or service (4); any other type yields null.
     */
    public static Intent buildProxyIntent(int componentType, String targetPackage, Intent proxy) {
        // Type 3 is turned away before any copying; types other than 1, 2 and 4 reach the switch
        // below and also yield null.
        if (componentType == 3) {
            return null;
        }
        // cloneFilter copies only the filter fields, so bounds, clip data and the permitted
        // URI-grant flags are copied over by hand; for example, flags 0x10000001 keep only 0x1.
        Intent target = proxy.cloneFilter();
        target.setSourceBounds(proxy.getSourceBounds());
        target.setClipData(proxy.getClipData());
        target.addFlags(proxy.getFlags() & DEFAULT_FLAGS);
        // The type is built from the original type, the package and the component
        String type = target.getType();
        ComponentName component = target.getComponent();
        String action = targetPackage;
        if (type != null) {
            action = StringBuilderFactory.create(type).append(StringDecryptor.stringFog("", "")).append(targetPackage).toString();
        }
        if (component != null) {
            action = StringBuilderFactory.create(action).append(StringDecryptor.stringFog("", "")).append(component.flattenToString()).toString();
        }
        // The data is kept while the type is replaced with the string built above.
        target.setDataAndType(target.getData(),action);

        String hostPackageName = KLPluginCoreJava.getInstance().hostPackageName;
        Class<?> stubClass;
        switch (componentType) {
            case 2:
                stubClass = ProxyPendingActivity.class;
                // Only the activity stub gets FLAG_ACTIVITY_NEW_TASK; receiver and service intents
                // keep only the flags copied above.
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 1:
                stubClass = ProxyPendingReceiver.class;
                break;
            case 4:
                stubClass = ProxyPendingService.class;
                break;
            default:
                return null;
        }

        // The intent now targets a stub class in the host package, while the real intent and the
        // plugin user id travel in the selector's extras.
        target.setClassName(hostPackageName, stubClass.getName());

        Intent selector = new Intent();
        selector.putExtra(StringDecryptor.stringFog("", ""), proxy);
        selector.putExtra(StringDecryptor.stringFog("", ""), PluginSimulatedUser.getPluginKUserId());

        // The package must be null before setSelector, which rejects a selector on an intent that
        // still has a package set.
        target.setPackage(null);
        target.setSelector(selector);

        return target;
    }

    /**
     * Builds an action from the host package name, then the given package, then the class, through
     * a format pattern.
     */
    public static String formatAction(String packageName, String className) {
        return String.format(StringDecryptor.stringFog("", ""), KLPluginCoreJava.getInstance().hostPackageName, packageName, className);
    }

    public static String actionForComponent(ComponentName componentName) {
        return formatAction(componentName.getPackageName(), componentName.getClassName());
    }

    public static String actionForActivity(ActivityInfo activityInfo) {
        return formatAction(activityInfo.packageName, activityInfo.name);
    }

    /**
     * Task affinity of the activity; single-instance activities get one of their own.
     */
    public static String getTaskAffinity(ActivityInfo info) {
        // A single-instance activity gets an affinity made from a fixed prefix, its package and
        // its class name, so each such activity gets its own affinity.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecryptor.stringFog("", ""));
            StringAppender.append(builder, info.packageName, "", "");
            return builder.append(info.name).toString();
        }
        String taskAffinity = info.taskAffinity;
        // Otherwise the activity's own affinity wins, then the application's, and the package name
        // is used only when both are null.
        if (taskAffinity == null && info.applicationInfo.taskAffinity == null) {
            return info.packageName;
        }
        if (taskAffinity != null) {
            return taskAffinity;
        }
        return info.applicationInfo.taskAffinity;
    }

    public static ComponentName toComponentName(ComponentInfo componentInfo) {
        return new ComponentName(componentInfo.packageName, componentInfo.name);
    }

    public static String getProcessNameOrDefault(ComponentInfo info) {
        // Fills a missing process name on the passed ComponentInfo itself, so later readers of the
        // same object see the package name.
        if (info.processName == null) {
            info.processName = info.packageName;
        }
        return info.processName;
    }

    /**
     * Compares action, data, type, package, component and categories;
     * returns true if either intent is null.
     */
    public static boolean isSameIntent(Intent left, Intent right) {
        if (left == null || right == null) {
            return true;
        }
        if (!Objects.equals(left.getAction(), right.getAction())) {
            return false;
        }
        if (!Objects.equals(left.getData(), right.getData())) {
            return false;
        }
        if (!Objects.equals(left.getType(), right.getType())) {
            return false;
        }
        // An intent with no explicit package counts as targeting its component's package, so a
        // package-only intent and a component-only intent for the same app pass this check but
        // still differ at the component comparison below.
        String leftPackage = left.getPackage() == null && left.getComponent() != null ?
                left.getComponent().getPackageName() : left.getPackage();
        String rightPackage = right.getPackage() == null && right.getComponent() != null ?
                right.getComponent().getPackageName() : right.getPackage();
        if (!Objects.equals(leftPackage, rightPackage)) {
            return false;
        }
        if (!Objects.equals(left.getComponent(), right.getComponent())) {
            return false;
        }
        return Objects.equals(left.getCategories(), right.getCategories());
    }

    public static boolean isSameComponent(ComponentInfo info1,
                                          ComponentInfo info2) {
        // Null on either side gives false, unlike isSameIntent, which treats null as a match.
        return (info1 != null && info2 != null)
                && TextUtils.equals(info1.packageName, info2.packageName)
                && TextUtils.equals(info1.name, info2.name);
    }

    public static boolean shouldProxy(ApplicationInfo info) {
        if (info == null) {
            return false;
        }
        // Checks run in order: plugin packages return false, while system-listed packages and uids
        // below FIRST_APPLICATION_UID return true. An updated system app returns false, and
        // otherwise FLAG_SYSTEM decides. For example, uid 1000 returns true unless the package is
        // a plugin.
        if (PluginInstaller.isPluginPackage(info.packageName)) {
            return false;
        }
        if (IntentChecker.isSystemPackage(info.packageName)) {
            return true;
        }
        if (info.uid < Process.FIRST_APPLICATION_UID) {
            return true;
        }
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return false;
        }

        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Converts the data, clip data and URI extras of the intent.
     * @param proxy 意图
     * @return 处理后的intent
     */
    public static Intent convertIntentUris(int procUid, Intent proxy) {
        // Null comes back as null; otherwise the same intent is changed in place and returned.
        if (proxy == null) {
            return null;
        }

        // Content URI convert
        Uri oldData = proxy.getData();
        if (oldData != null) {
            // setDataAndType keeps the current type, since setting the data alone would clear it.
            proxy.setDataAndType(convertUri(procUid, oldData), proxy.getType());
        }
        // ClipData convert
        if (proxy.getClipData() != null) {
            ClipData oldClipData = proxy.getClipData();
            if (oldClipData.getItemCount() >= 0) {
                ClipData.Item item = oldClipData.getItemAt(0);
                Uri itemUri = item.getUri();
                if (itemUri != null) {
                    Uri result = convertUri(procUid, itemUri);
                    // The clip is rebuilt only when the first item's URI comes back as a different
                    // object; the remaining items are then converted one by one and copied along
                    // with their text, HTML and intent.
                    if (result != itemUri) {
                        ClipData newClipData = new ClipData(oldClipData.getDescription(),
                                new ClipData.Item(item.getText(), item.getHtmlText(), item.getIntent(), result));
                        for (int n = 1; n < oldClipData.getItemCount(); n++) {
                            item = oldClipData.getItemAt(n);
                            itemUri = item.getUri();
                            if (itemUri != null) {
                                itemUri = convertUri(procUid, itemUri);
                            }
                            newClipData.addItem(new ClipData.Item(item.getText(), item.getHtmlText(),
                                    item.getIntent(), itemUri));
                        }
                        proxy.setClipData(newClipData);
                    }
                }
            }
        }
        // A Uri extra is replaced by its converted form. For a list, conversion stops at the first
        // element that is not a Uri, and the converted leading part replaces the extra only when
        // it is non-empty.
        if (proxy.hasExtra(StringDecryptor.stringFog("", ""))) {
            Object parcelable = proxy.getExtras().get(StringDecryptor.stringFog("", ""));
            if (parcelable instanceof Uri) {
                proxy.putExtra(StringDecryptor.stringFog("", ""), convertUri(procUid, (Uri) parcelable));
            } else if (parcelable instanceof ArrayList<?>) {
                ArrayList<?> list = (ArrayList<?>) parcelable;
                ArrayList<Uri> convertedList = new ArrayList<>();
                for (Object object : list) {
                    if (!(object instanceof Uri)) {
                        break;
                    }
                    convertedList.add(convertUri(procUid, (Uri) object));
                }
                if (!convertedList.isEmpty()) {
                    proxy.putExtra(StringDecryptor.stringFog("", ""), convertedList);
                }
            }
        }
        // The same handling as above, applied to a second extra key.
        if (proxy.hasExtra(StringDecryptor.stringFog("", ""))) {
            Object parcelable = proxy.getExtras().get(StringDecryptor.stringFog("", ""));
            if (parcelable instanceof Uri) {
                proxy.putExtra(StringDecryptor.stringFog("", ""), convertUri(procUid, (Uri) parcelable));
            } else if (parcelable instanceof ArrayList<?>) {
                ArrayList<?> list = (ArrayList<?>) parcelable;
                ArrayList<Uri> convertedList = new ArrayList<>();
                for (Object object : list) {
                    if (!(object instanceof Uri)) {
                        break;
                    }
                    convertedList.add(convertUri(procUid, (Uri) object));
                }
                if (!convertedList.isEmpty()) {
                    proxy.putExtra(StringDecryptor.stringFog("", ""), convertedList);
                }
            }
        }
        return proxy;
    }

    public static Uri convertUri(int procUid, Uri oldContentUri) {
        // For the first scheme the path goes through KLPluginCoreJni.resolveRedirect and comes
        // back as a file Uri, which drops any query or fragment.
        if (TextUtils.equals(oldContentUri.getScheme(), StringDecryptor.stringFog("", ""))) {
            String oldPath = oldContentUri.getPath();
            String newPath = KLPluginCoreJni.resolveRedirect(oldPath);
            return Uri.fromFile(new File(newPath));
        } else if (TextUtils.equals(oldContentUri.getScheme(), StringDecryptor.stringFog("", ""))) {
            String auth = oldContentUri.getAuthority();
            if (auth == null) {
                return oldContentUri;
            }

            if (StringDecryptor.stringFog("", "").equals(oldContentUri.getAuthority()) &&
                    !TextUtils.isEmpty(oldContentUri.getPath()) && oldContentUri.getPath().startsWith(StringDecryptor.stringFog("", ""))) {
                return oldContentUri; // we should not handle this uri.
            }

            // The provider is looked up in the host package manager first, then through
            // PackageManagerProxy for the plugin user. Only a resolved authority is rewritten by
            // buildProviderUri; any other URI is returned unchanged.
            ProviderInfo info = KLPluginCoreJava.getInstance().getPackageManagerViaInstance()
                    .resolveContentProvider(auth, 0);
            if (info == null) {
                info = PackageManagerProxy.getInstance().resolveContentProvider2(auth,
                        0L, PluginSimulatedUser.getPluginKUserId());
            }
            if (info == null) {
                return oldContentUri;
            }
            return buildProviderUri(procUid, auth, oldContentUri);
        }
        return oldContentUri;
    }

    public static Uri buildProviderUri(int procUid, String auth, Uri uri) {
        return PxyUtils.bpui(procUid, auth, uri);
    }

    public static Intent toProxyIntent(Intent raw, int procUid) {
        // Reserved actions skip wrapping, and the same raw intent object is returned.
        if (raw.getAction() != null && IntentChecker.isReservedAction(raw.getAction())) {
            return raw;
        }
        // just for simply copy
        Intent proxy = new Intent();
        // Only data, type and categories are copied directly; raw itself, procUid and the package
        // are handed to IntentArgs.putValues.
        proxy.setDataAndType(raw.getData(), raw.getType());

        Set<String> categories = raw.getCategories();
        if (categories != null) {
            for (String c : categories) {
                proxy.addCategory(c);
            }
        }

        ComponentName component = raw.getComponent();
        String pkg = raw.getPackage();
        // An explicit component becomes an action naming the host, package and class, and its
        // package stands in when raw has none. An implicit intent instead has its action mapped
        // through IntentChecker.mapAction.
        if (component != null) {
            proxy.setAction(actionForComponent(component));
            if (pkg == null) {
                pkg = component.getPackageName();
            }
        } else {
            proxy.setAction(IntentChecker.mapAction(raw.getAction()));
        }

        IntentArgs.putValues(proxy, procUid, pkg, raw);
        return proxy;
    }
}
