package app.hook.vpn;

import platform.user.UserRefs;

import com.telsaro.runtime.xspace_app.plugin.preset.component.service.proxy.ProxyVpnService;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import app.crypto.StringDecryptor;

import java.lang.reflect.Method;

import app.hook8.BaseHookSet;
import app.hook.core.MethodHook;
import app.hook8.RuleOptional;
import app.hook8.ReportHook;
import app.hook8.ConstantResultHook;

public class VpnServiceHooks extends BaseHookSet {

    public VpnServiceHooks() {
        super(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
    }

    @Override
    public void registerHooks() {
        addHook(new RuleOptional(StringDecryptor.decode("", "")));
        addHook(new MethodHook() {
            @Override
            public Object invokeHook(Object proxy, Method method, Object... args) throws Throwable {
                if (args != null && args.length > 0 && args[0].getClass() == UserRefs.TYPE) {
                    // 把user字段指向代理VPN服务
                    UserRefs.user.set(args[0], ProxyVpnService.class.getCanonicalName());
                }
                return method.invoke(proxy, args);
            }

            @Override
            public String getHookName() {
                return StringDecryptor.decode("", "");
            }
        });

        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), true));
        if (KunLunOsLevel.isQ29A10()) {
            addHook(new ReportHook(StringDecryptor.decode("", "")));
            addHook(new ReportHook(StringDecryptor.decode("", "")));
            addHook(new ReportHook(StringDecryptor.decode("", "")));
        }
        if (KunLunOsLevel.isR30A11()) {
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            addHook(new RuleOptional(StringDecryptor.decode("", "")));
            if (KunLunOsLevel.isS31A12()) {
                addHook(new RuleOptional(StringDecryptor.decode("", "")));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
