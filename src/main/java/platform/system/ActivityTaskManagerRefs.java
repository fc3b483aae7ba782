package platform.system;

import android.os.IInterface;

import app.crypto.StringDecryptor;
import app.reflect.StaticMethodInvoker;
import app.reflect.field.ObjectFieldAccessor;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityTaskManagerRefs {
    @NotNull
    public static final ActivityTaskManagerRefs INSTANCE = new ActivityTaskManagerRefs();

    public static final class ActivityClientSingletonRefs {
        @NotNull
        public static final ActivityClientSingletonRefs INSTANCE = new ActivityClientSingletonRefs();

        @JvmField
        @Nullable
        public static ObjectFieldAccessor<IInterface> mKnownInstance;
        static {
            RefCUtils.mappingClass(ActivityClientSingletonRefs.class, StringDecryptor.decode("", ""));
        }
    }

    @Nullable
    @JvmField
    public static StaticObjectFieldAccessor<Object> INTERFACE_SINGLETON;

    @Nullable
    @JvmField
    public static StaticMethodInvoker<IInterface> getActivityClientController;

    static {
        RefCUtils.mappingClass(ActivityTaskManagerRefs.class, StringDecryptor.decode("", ""));
    }
}
