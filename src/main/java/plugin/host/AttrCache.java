/*
 * Caches styled attribute lookups for each plugin package, all under one lock. obtainAttrs looks
 * up a PackageEntry by package name, then a map keyed by style resource id, then the result keyed
 * by the attrs array. On a miss it loads the plugin's Resources once per package, obtains a
 * TypedArray from a fresh theme and stores it. removePackage drops one package, and a qualifying
 * configuration change drops every package, so the next call rebuilds the entries.
 */
package plugin.host;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class AttrCache {
	public static final AttrCache INSTANCE = new AttrCache();
	/**
	 * WeakHashMap keys are the package name strings, so an entry can disappear once its key string
	 * is no longer strongly reachable.
	 */
	public final WeakHashMap<String, PackageEntry> packageCaches = new WeakHashMap();
	public final Configuration configuration = new Configuration();

	public StyledAttrs obtainAttrs(String packageName, int resid, int[] attrs) {
		synchronized(this) {
			PackageEntry packageEntry = packageCaches.get(packageName);
			HashMap<int[], StyledAttrs> attrsMap = null;
			if (packageEntry != null) {
				attrsMap = (HashMap)packageEntry.styleMap.get(resid);
				if (attrsMap != null) {
					// The inner map is keyed by int[], and arrays use identity equality, so a hit
					// needs the very same array instance, not just equal contents.
					StyledAttrs  styledAttrs = attrsMap.get(attrs);
					if (styledAttrs != null) {
						return styledAttrs;
					}
				}
			} else {
				Resources pluginResources = null;

				try {
					// If the resources cannot be loaded, null is returned and nothing is cached,
					// so the next call tries again.
					pluginResources = KLPluginCoreJava.getInstance().getPluginResources(packageName);
				} catch (Throwable e) {
					e.printStackTrace();
					return null;
				}

				packageEntry = new PackageEntry(pluginResources);
				packageCaches.put(packageName, packageEntry);
			}

			if (attrsMap == null) {
				attrsMap = new HashMap();
				packageEntry.styleMap.put(resid, attrsMap);
			}

			try {
				StyledAttrs styledAttrs = new StyledAttrs(packageEntry.resources, packageEntry.resources.newTheme().obtainStyledAttributes(resid, attrs));
				attrsMap.put(attrs, styledAttrs);
				return styledAttrs;
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public static AttrCache getInstance() {
		return INSTANCE;
	}

	public void removePackage(String packageName) {
		synchronized(this) {
			packageCaches.remove(packageName);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		synchronized(this) {
			// updateFrom copies the differing fields into the stored configuration and returns a
			// bitmask of what changed.
			int changes = configuration.updateFrom(newConfig);
			// Any change except orientation, keyboard visibility and font scale invalidates the cache.
			if ((changes & 0xbfffff5f) != 0) {
				packageCaches.clear();
			}
		}
	}

	public static final class StyledAttrs {
		public final Resources resources;
		public final TypedArray attrs;

		public StyledAttrs(Resources resources, TypedArray attrs) {
			this.resources = resources;
			this.attrs = attrs;
		}
	}

	public static final class PackageEntry {

		public final SparseArray<HashMap<int[], StyledAttrs>> styleMap = new SparseArray();
		public final Resources resources;

		public PackageEntry(Resources resources) {
			this.resources = resources;
		}
	}
}
