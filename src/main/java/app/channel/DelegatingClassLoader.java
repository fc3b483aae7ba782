/*
 * Resolves a class name by asking the fallback loader first and only then the normal parent-first
 * lookup. Names with a particular prefix that are still unresolved get a further retry through the
 * parent. A class that is still unresolved after these steps ends in ClassNotFoundException.
 */
package app.channel;

import android.text.TextUtils;

import common_tools.toolsset.ishouy.debug.DebugLog;

import app.crypto.StringDecryptor;

/**
 * ClassLoader that tries the fallback loader first, then the parent chain.
 */
public class DelegatingClassLoader extends ClassLoader {

    public final ClassLoader fallbackLoader;

    public DelegatingClassLoader(ClassLoader parent, ClassLoader fallback) {
        super(parent);
        fallbackLoader = fallback;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        DebugLog.debugLogd(DelegatingClassLoader.class.getSimpleName(), StringDecryptor.stringFog("", ""));
        Class<?> clazz = null;
        // A miss in the fallback loader is only printed, so lookup goes on to the parent chain and
        // this loader's own findClass.
        try {
            clazz = fallbackLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            clazz = super.loadClass(className, resolve);
        }
        DebugLog.debugLogd(DelegatingClassLoader.class.getSimpleName(), StringDecryptor.stringFog("", ""), className);
        if (!TextUtils.isEmpty(className) && className.startsWith(StringDecryptor.stringFog("", "")) && clazz == null) {
            DebugLog.debugLogd(DelegatingClassLoader.class.getSimpleName(), StringDecryptor.stringFog("", ""));
            try {
                clazz = getParent().loadClass(className);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        // The exception carries no class name, so callers cannot read from its message which class
        // failed.
        if (clazz == null) {
            throw new ClassNotFoundException();
        }
        return clazz;
    }
}
