package platform.core;

import app.crypto.StringDecryptor;
import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class SharedLibraries {
    public static ObjectFieldAccessor<ClassLoader[]> sharedLibraryLoaders;

    static {
        RefCUtils.mappingClass(SharedLibraries.class, StringDecryptor.decode("", ""));
    }
}
