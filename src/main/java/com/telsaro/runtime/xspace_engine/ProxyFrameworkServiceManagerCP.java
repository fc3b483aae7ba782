package com.telsaro.runtime.xspace_engine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.telsaro.runtime.hookrouter.PluginServiceInit;
import com.telsaro.runtime.xspace_engine.mod.manager.service.IProxyFrameworkServiceContainer;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecryptor;

/**
 * The runtime's service manager, in the host's main process: holds the binders of the runtime's services
 * by name and hands their container to the other processes through {@link #call}.
 */
public class ProxyFrameworkServiceManagerCP extends ContentProvider {
    public static final Map<String, IBinder> binders = new HashMap<>();
    public static boolean initialized;
    public static final ServiceContainer container = new ServiceContainer();

    public static boolean isInitialized() {
        return initialized;
    }

    public static Map<String, IBinder> getBinders() {
        return binders;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putBinder(StringDecryptor.decode("", ""), container);
        return bundle;
    }

    @Override
    public boolean onCreate() {
        PluginServiceInit.initPlugins(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static class ServiceContainer extends IProxyFrameworkServiceContainer.Stub {
        @Override
        public IBinder getService(String name) {
            synchronized (binders) {
                return binders.get(name);
            }
        }

        @Override
        public void addService(String name, IBinder binder) {
            synchronized (binders) {
                binders.put(name, binder);
            }
        }

        @Override
        public void removeService(String name) {
            synchronized (binders) {
                binders.remove(name);
            }
        }
    }
}
