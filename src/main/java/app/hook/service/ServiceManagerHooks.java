package app.hook.service;

import platform.system.ServiceManagerRefs;

import services.ServiceManagerProxy;

import android.os.Build;
import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.hook8.ArgExtractor;
import app.hook8.BaseHook;
import app.hook8.ConstantResultHook;
import app.hook8.HookRegistry;
import app.hook8.MethodHook2;
import app.hook8.MethodHook3;
import app.hook8.ServiceHolder;
import app.hook8.StubHook;
import app.shortcut.ShortcutConstants;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.lang.reflect.Method;

public class ServiceManagerHooks extends HookRegistry<ServiceHolder<IInterface>> {
    public ServiceManagerHooks() {
        super(new ServiceHolder<>((IInterface) ServiceManagerRefs.getService.get()));
    }

    @Override
    public void apply() throws Throwable {
        ServiceManagerRefs.sService.set(getHolder().get());
        ServiceManagerProxy.sService.set(getHolder().get());
    }

    @Override
    public boolean needsUpdate() {
        return ServiceManagerRefs.getService.get() != getHolder().get();
    }

    @Override
    public void registerHooks() {
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
        }
        // Extra hook only on one device brand or manufacturer
        if (StringDecryptor.decode("", "").equalsIgnoreCase(Build.BRAND)
                || StringDecryptor.decode("", "").equalsIgnoreCase(Build.MANUFACTURER)) {
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
        }
        if (KunLunOsLevel.isO26A8()) {
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
            addHook(KunLunOsLevel.isQ29A10() ? new MethodHook2() {
                @Override
                public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
                    args[0] = KLPluginCoreJava.getInstance().hostPackageName;
                    args[1] = KLPluginCoreJava.getInstance().hostPackageName;
                    MethodHook2.replaceLastUserId(args);
                    return method.invoke(target, args);
                }

                @Override
                public String getHookName() {
                    return StringDecryptor.decode("", "");
                }
            } : new StubHook(StringDecryptor.decode("", "")));
            BaseHook hook;
            if (KunLunOsLevel.isQ29A10()) {
                addHook(new MethodHook2() {
                    @Override
                    public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
                        args[0] = KLPluginCoreJava.getInstance().hostPackageName;
                        args[2] = KLPluginCoreJava.getInstance().hostPackageName;
                        MethodHook2.replaceLastUserId(args);
                        return method.invoke(target, args);
                    }

                    @Override
                    public String getHookName() {
                        return StringDecryptor.decode("", "");
                    }
                });
                addHook(new ConstantResultHook(StringDecryptor.decode("", ""), null));
                addHook(new ConstantResultHook(StringDecryptor.decode("", ""), null));
                hook = new ConstantResultHook(StringDecryptor.decode("", ""), Boolean.FALSE);
            } else {
                hook = new StubHook(StringDecryptor.decode("", ""));
            }
            addHook(hook);
            addHook(new MethodHook2() {
                @Override
                public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
                    ArgExtractor.extractPackageName(args);
                    // Calls naming the shortcut constant are swallowed
                    if (args != null && args.length >= 2) {
                        Object arg = args[1];
                        if ((arg instanceof String) && ShortcutConstants.shortcutIconName.equals(arg)) {
                            return null;
                        }
                    }
                    try {
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public String getHookName() {
                    return StringDecryptor.decode("", "");
                }
            });
        }
        if (KunLunOsLevel.isP28A9()) {
            addHook(new MethodHook3(StringDecryptor.decode("", "")));
        }
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook3(StringDecryptor.decode("", "")));
        addHook(new MethodHook2() {
            @Override
            public Object invokeHook(Object target, Method method, Object... args) throws Throwable {
                args[0] = MethodHook2.getHostPkg();
                args[1] = MethodHook2.getHostPkg();
                return method.invoke(target, args);
            }

            @Override
            public String getHookName() {
                return StringDecryptor.decode("", "");
            }
        });
        if (KunLunOsLevel.isMagicUI()) {
            addHook(new StubHook(StringDecryptor.decode("", "")));
        }
        new ServiceHookGroup().install(this);
    }
}
