/*
 * Installs a binder proxy for a system service and registers per-method hooks on it. `inject` runs
 * the base injection and logs the proxy. If a `ServiceProxy` with a non-null proxy interface
 * exists, it writes that interface into the static `ServiceManagerFields.sService` field and into
 * the `mService` field of the manager object from the host context. `registerHooks` declares, by
 * decoded method name, which calls pass through as `RuleOptional`, get a fixed result or use
 * `SimpleMethodHook`.
 */
package app.hook4;

import platform.binder.ActivityManagerFields;
import platform.binder.ServiceManagerFields;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import app.crypto.StringDecryptor;

import app.hook8.BaseHookSet;
import app.hook8.ConstantResultHook;
import app.hook8.RuleOptional;
import app.hook8.ServiceProxy;
import app.hook8.SimpleMethodHook;

public class StorageServiceHook extends BaseHookSet {

    /**
     * Used as the log tag for both debug lines in `inject`.
     */
    public static final String hookName = "AAAAAA";

    @Override
    public  void   inject           () throws Throwable {
        // The base injection runs first; every later read in this method uses whatever
        // `getBinderProxy` returns after it.
        super.inject();
        DebugLog.debugLogd(hookName, StringDecryptor.decode("", "")+getBinderProxy());
        
        // The casts to `ServiceProxy` throw `ClassCastException` if the proxy is of another type.
        if(getBinderProxy() != null)
            DebugLog.debugLogd(hookName, StringDecryptor.decode("", "")+ ((ServiceProxy)getBinderProxy()).getProxyInterface());
        
        // Nothing is rewritten unless both the proxy and its interface are non-null.
        if(getBinderProxy()!= null && ((ServiceProxy)getBinderProxy()).getProxyInterface()!=null){
            // Each field handle is null-checked separately, so either write can be skipped while
            // the other still happens.
            if(ServiceManagerFields .sService!= null){
                ServiceManagerFields.sService.setStaticObject(   getBinderProxy().getProxyInterface() );
            }
            // Point the system service's cached binder at the proxy as well
            if(ActivityManagerFields.mService != null) {
                // The target object is looked up fresh from the host context on each injection,
                // and its field is overwritten with the same interface passed to `sService`.
                ActivityManagerFields.mService.setObject(
                    KLPluginCoreJava.getInstance().hostContext.getSystemService(StringDecryptor.decode("", "")),
                    getBinderProxy().getProxyInterface());
            }
        }
       
       
    }
    
    /**
     * Both arguments to `BaseHookSet` are decoded at construction time.
     */
    public StorageServiceHook() {
        super(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
    }
    
    @Override
    public boolean isEnabled() {
        // Unconditionally enabled; there is no OS-level or configuration check here.
        return true;
    }

    @Override
    public void registerHooks() {
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));

       // These `ConstantResultHook` entries are built with the value 0, null and an empty `int`
       // array respectively, rather than with a rule.
       addHook(new ConstantResultHook(StringDecryptor.decode("", ""),0));
       addHook(new ConstantResultHook(StringDecryptor.decode("", ""),0));
       addHook(new RuleOptional(StringDecryptor.decode("", ""))); 
       addHook(new ConstantResultHook(StringDecryptor.decode("", ""),null));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new SimpleMethodHook(StringDecryptor.decode("", "")));
       
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new ConstantResultHook(StringDecryptor.decode("", ""), new int[0]));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       // This last rule is added only when `KunLunOsLevel.isR30A11()` returns true.
       if(KunLunOsLevel.isR30A11()){
       addHook(new RuleOptional(StringDecryptor.decode("", "")));
       }
    }
}
