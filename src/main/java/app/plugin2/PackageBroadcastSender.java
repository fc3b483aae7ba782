package app.plugin2;

import android.content.Intent;

import app.crypto.StringDecryptor;
import app.plugin.manager.PluginActivityManager;
import app.preset.util.PresetActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 向预置包名发送特定广播。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class PackageBroadcastSender {
    public final static PackageBroadcastSender INSTANCE = new PackageBroadcastSender();

    /**
     * @return 获得实例对象
     */
    public static PackageBroadcastSender getInstance() {
        return INSTANCE;
    }

    /**
     * 预置的包名列表。
     */
    public final List<String> packageNames = new ArrayList<>();

    public PackageBroadcastSender() {
        Collections.addAll(packageNames, PresetActivityHelper.presetPackages);
    }

    public boolean containsPackage(String packageName) {
        return packageNames.contains(packageName);
    }

    /**
     * 向指定用户发送带有包名的广播。
     *
     * @param packageName 插件包名
     * @param userId      来自插件用户ID
     * @return 包名不在列表中时返回 false，否则返回 true。
     */
    public boolean sendPackageNotice(String packageName, int userId) {
        if (!containsPackage(packageName)) {
            return false;
        }

        Intent intent = buildPackageIntent(new Intent(StringDecryptor.decode("", ""), null), packageName, userId);
        PluginActivityManager.getInstance().sendIntent(intent, userId);

        return true;
    }

    public void sendAllNotices() {
        for (String packageName : packageNames) {
            sendPackageNotice(packageName, -1);
        }
    }

    public final Intent buildPackageIntent(Intent intent, String packageName, int userId) {
        intent.putExtra(StringDecryptor.decode("", ""), packageName);
        intent.putExtra(StringDecryptor.decode("", ""), userId);
        return intent;
    }
}
