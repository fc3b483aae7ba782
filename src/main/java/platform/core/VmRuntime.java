package platform.core;

import app.crypto.StringDecryptor;
import app.reflect.MethodInvoker;
import app.reflect.StaticMethodInvoker;

import com.telsaro.runtime.exportd.utl.RefCUtils;
import com.telsaro.runtime.plugin.utils.reflect.MPCs;

public class VmRuntime {
    public static StaticMethodInvoker<String> getCurrentInstructionSet;
    public static StaticMethodInvoker<Object> getRuntime;

    @MPCs(int.class)
    public static MethodInvoker<Void> setTargetSdkVersion;

    static {
        RefCUtils.mappingClass(VmRuntime.class, StringDecryptor.decode("", ""));
    }
}
