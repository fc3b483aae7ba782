/*
 * Runs in the main process as the clones' content-observer service. Clones register
 * IContentObserver binders for a uri, and notifyContentChange calls back each one whose uri
 * matches. Registrations live in one list guarded by its own lock. instance stays null until init
 * runs, and later init calls keep the first instance.
 */
package app.oaid;

import android.accounts.Account;
import android.content.ContentResolver;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.RemoteException;

import com.telsaro.runtime.xspace_engine.mod.manager.content.IKLPluginContentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件的内容观察服务（主进程）：插件登记的 ContentObserver，按 uri 通知它们。
 */
public class ContentProviderStub extends IKLPluginContentManager.Stub {
    public static ContentProviderStub instance;

    public final List<ObserverEntry> observers = new ArrayList<>();

    public static synchronized void init() {
        if (instance == null) {
            instance = new ContentProviderStub();
        }
    }

    public static ContentProviderStub getInstance() {
        return instance;
    }

    @Override
    public void registerContentObserver(Uri uri, boolean notifyForDescendants, IContentObserver observer, int userHandle) {
        // The same observer may be registered more than once and is then notified once per entry.
        synchronized (observers) {
            observers.add(new ObserverEntry(uri, notifyForDescendants, observer, userHandle));
        }
    }

    @Override
    public void unregisterContentObserver(IContentObserver observer) {
        synchronized (observers) {
            // Matching is by binder rather than proxy object, and every entry of that binder is
            // removed.
            observers.removeIf(e -> e.observer.asBinder() == observer.asBinder());
        }
    }

    @Override
    public void notifyContentChange(Uri uri, IContentObserver observer, boolean syncToNetwork,
                                    boolean observerWantsSelfNotifications, int flags) {
        // Targets are collected under the lock and called after it is released. A slow observer
        // therefore doesn't hold the list, and the unregister below can take the lock again.
        List<ObserverEntry> targets = new ArrayList<>();
        synchronized (observers) {
            for (ObserverEntry e : observers) {
                // The caller's own observer is skipped unless it asked for self notifications or
                // no observer was passed.
                if (e.matches(uri) && (observerWantsSelfNotifications || observer == null
                        || e.observer.asBinder() != observer.asBinder())) {
                    targets.add(e);
                }
            }
        }
        for (ObserverEntry e : targets) {
            try {
                // Each observer receives selfChange false, the changed uri and its own registered
                // user handle.
                e.observer.onChange(false, uri, e.userHandle);
            } catch (RemoteException ex) {
                // A failed callback removes every entry of that observer's binder.
                unregisterContentObserver(e.observer);
            }
        }
    }

    @Override
    public boolean getSyncAutomatically(Account account, String providerName) {
        return ContentResolver.getSyncAutomatically(account, providerName);
    }

    public static class ObserverEntry {
        public final Uri uri;
        public final boolean notifyForDescendants;
        public final IContentObserver observer;
        public final int userHandle;

        public ObserverEntry(Uri uri, boolean notifyForDescendants, IContentObserver observer, int userHandle) {
            this.uri = uri;
            this.notifyForDescendants = notifyForDescendants;
            this.observer = observer;
            this.userHandle = userHandle;
        }

        public boolean matches(Uri changed) {
            String registered = uri.toString();
            String target = changed.toString();
            return target.equals(registered) || (notifyForDescendants && target.startsWith(registered + "/"));
        }
    }
}
