package app.hook.power;

import health.BatteryStatsHolder;

import android.annotation.TargetApi;
import android.os.health.SystemHealthManager;

import app.crypto.StringDecryptor;
import app.hook8.BaseHookSet;
import app.hook8.FirstUserIdHook;
import app.hook8.MethodHook2;
import app.hook8.UidReplaceHook;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.lang.reflect.Method;

@TargetApi(24)
public class BatteryStatsHook extends BaseHookSet {
    public static final String HOOK_NAME = StringDecryptor.decode("", "");

    @Override
    public void apply() throws Throwable {
        super.apply();
        if (BatteryStatsHolder.mBatteryStats != null) {
            // Point the SystemHealthManager's battery stats field at the proxied service
            SystemHealthManager systemHealthManager = (SystemHealthManager) KLPluginCoreJava.getInstance().hostContext.getSystemService(StringDecryptor.decode("", ""));
            BatteryStatsHolder.mBatteryStats.attach(systemHealthManager, getHolder().get());
        }
    }

    public BatteryStatsHook() {
        super(StringDecryptor.decode("", ""),
                StringDecryptor.decode("", ""));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        addHook(new UidReplaceHook(StringDecryptor.decode("", "")) {
            @Override
            public Object invokeHook(Object target, Method method, Object... args) {
                try {
                    return method.invoke(target, args);
                } catch (Throwable e) {
                    return null;
                }
            }
        });
        if (KunLunOsLevel.isS31A12()) {
            addHook(new MethodHook2() {
                @Override
                public String getHookName() {
                    return StringDecryptor.decode("", "");
                }

                @Override
                public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
                    return null;
                }
            });
        }
        if (KunLunOsLevel.isT33A13()) {
            addHook(new FirstUserIdHook(StringDecryptor.decode("", "")));
            addHook(new FirstUserIdHook(StringDecryptor.decode("", "")));
        }
    }
}
