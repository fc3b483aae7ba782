/*
 * Rewrites the storage volume list returned to a plugin so that volume paths point into
 * directories under the plugin's package. `getVolumes` is synchronized and fills a static cache on
 * first success. It acts only when the result is a `StorageVolume[]`, `StorageVolumeFields.TYPE`
 * is non-null and `isR30A11` is true. It tries three steps in order: redirect a removable volume,
 * redirect the first volume through `VolumeHelper.prepareVolume`, then point every volume at a
 * shared directory under the plugin's revision root. Each step that succeeds returns a copy of the
 * cached array.
 */
package app.storage;

import platform.storage.StorageVolumeFields;

import android.os.storage.StorageVolume;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import java.io.File;
import java.util.Collections;

import app.crypto.StringDecryptor;

import storage.AppStorage;

public class VolumeUtils {

    public static final String TAG = "";

    /**
     * Shared by every caller and not keyed by package: once set, later calls return copies of it
     * whatever `pkg` they pass.
     */
    public static StorageVolume[] cachedVolumes;

    public static synchronized StorageVolume[] getVolumes(String pkg, Object result) {
        if ((result instanceof StorageVolume[]) && StorageVolumeFields.TYPE != null) {
            if (cachedVolumes != null) {
                // `clone` copies the array only; the `StorageVolume` objects inside are the same
                // mutated instances.
                return cachedVolumes.clone();
            }
            try {
                // On other OS levels control falls through to the final `return null`, leaving the
                // original result in place for `VolumeListHook`.
                if (KunLunOsLevel.isR30A11()) {
                    StorageVolume[] volumes = (StorageVolume[]) result;
                    VolumeHelper helper = new VolumeHelper(volumes);
                    helper.findRemovableVolume();
                    if (helper.getHasRemovable()) {
                        if (StorageVolumeFields.mPath != null) {
                            try {
                                // Each `takeVolume` call also sets `mRemovable` to false on the
                                // removable volume; it is called up to four times in this branch.
                                File baseDir = resolveBaseDir(StorageVolumeFields.mPath.getObject(helper.takeVolume()));
                                // The base directory must exist or be creatable, and be writable;
                                // otherwise this branch is skipped and `prepareVolume` is tried.
                                if ((baseDir.exists() || baseDir.mkdirs()) && baseDir.canWrite()) {
                                    File sdcard = new File(baseDir, pkg);
                                    // A failure to create the package directory is only logged;
                                    // the volume is still pointed at it.
                                    if (!(sdcard.exists() || sdcard.mkdirs())) {
                                        DebugLog.debugLogw(TAG, StringDecryptor.decode("", ""));
                                    }
                                    StorageVolumeFields.mPath.setObject(helper.takeVolume(), sdcard);
                                    if (StorageVolumeFields.mInternalPath != null) {
                                        StorageVolumeFields.mInternalPath.setObject(helper.takeVolume(), sdcard);
                                    }
                                    cachedVolumes = Collections.singletonList(helper.takeVolume()).toArray(new StorageVolume[0]);
                                    return cachedVolumes.clone();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Tries the same redirection on `volumes[0]`; it may be the same volume the
                    // removable branch already modified.
                    StorageVolume volume = helper.prepareVolume(pkg);
                    if (volume != null) {
                        cachedVolumes = Collections.singletonList(volume).toArray(new StorageVolume[0]);
                        return cachedVolumes.clone();
                    }
                    // No usable volume: redirect every volume into the app's own storage
                    for (StorageVolume v : volumes) {
                        // The root is recomputed per volume with identical arguments, so every
                        // volume ends up pointing at one shared directory.
                        File revisionRoot = AppStorage.getRevisionRoot(KLPluginCoreJava.getInstance().getSimulatedUserId(), pkg);
                        File shared = new File(revisionRoot, StringDecryptor.decode("", ""));
                        if (!(shared.exists() || shared.mkdirs())) {
                            DebugLog.debugLoge(TAG, StringDecryptor.decode("", ""));
                        }
                        if (StorageVolumeFields.mPath != null) {
                            StorageVolumeFields.mPath.setObject(v, shared);
                        }
                        if (StorageVolumeFields.mInternalPath != null) {
                            StorageVolumeFields.mInternalPath.setObject(v, shared);
                        }
                    }
                    // The cache holds the mutated original array itself, while the caller gets a
                    // copy.
                    cachedVolumes = volumes;
                    return volumes.clone();
                }
            } catch (Exception e) {
                // Any failure returns null and leaves the cache unset, so the next call retries.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static File resolveBaseDir(File base) {
        return buildPluginDir(base);
    }

    /**
     * Nests four levels under `root`: decoded name, decoded name, host package name, decoded name,
     * e.g. `/r` gives `/r/<s1>/<s2>/<host>/<s3>`.
     */
    public static File buildPluginDir(File root) {
        return new File(new File(new File(new File(root,
                StringDecryptor.decode("", "")),
                StringDecryptor.decode("", "")), KLPluginCoreJava.getInstance().hostPackageName),
                StringDecryptor.decode("", ""));
    }

    /**
     * Wraps one volume array so `getVolumes` can find the first removable volume and redirect
     * volume paths in place.
     */
    public static class VolumeHelper {

        public static final String TAG = "";

        public final StorageVolume[] volumes;
        /**
         * Starts false and becomes true only when `findRemovableVolume` finds a match.
         */
        public Boolean hasRemovable;
        public StorageVolume removableVolume;

        public VolumeHelper(StorageVolume[] volumes) {
            this.volumes = volumes;
            this.hasRemovable = false;
            this.removableVolume = null;
        }

        /**
         * Stops at the first non-null volume whose `mRemovable` reads true. If the `mRemovable`
         * handle is null, none is found. Exceptions are logged and leave the fields as they were.
         */
        public void findRemovableVolume() {
            try {
                if (volumes != null) {
                    for (StorageVolume v : volumes) {
                        if (v != null) {
                            if (StorageVolumeFields.mRemovable != null && StorageVolumeFields.mRemovable.getObject(v)) {
                                removableVolume = v;
                                hasRemovable = true;
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public StorageVolume getRemovableVolume() {
            // Redirects `volumes[0]` using a decoded directory name instead of a package name;
            // `removableVolume` is not consulted.
            return prepareVolume(StringDecryptor.decode("", ""));
        }

        public StorageVolume prepareVolume(String pkg) {
            try {
                // Needs a non-empty array whose first element is non-null and a non-null `mPath`
                // handle; otherwise it returns null.
                if (volumes != null && volumes.length > 0 && volumes[0] != null) {
                    if (StorageVolumeFields.mPath != null) {
                        File baseDir = resolveBaseDir(StorageVolumeFields.mPath.getObject(volumes[0]));
                        if ((baseDir.exists() || baseDir.mkdirs()) && baseDir.canWrite()) {
                            File sdcard = new File(baseDir, pkg);
                            // A failed package directory creation is only logged; the paths are
                            // still set.
                            if (!(sdcard.exists() || sdcard.mkdirs())) {
                                DebugLog.debugLoge(TAG, StringDecryptor.decode("", ""));
                            }
                            StorageVolumeFields.mPath.setObject(volumes[0], sdcard);
                            if (StorageVolumeFields.mInternalPath != null) {
                                StorageVolumeFields.mInternalPath.setObject(volumes[0], sdcard);
                            }
                            // Returns the same instance that was mutated, not a copy.
                            return volumes[0];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        public StorageVolume takeVolume() {
            // Clearing `mRemovable` here changes the stored volume on every call. A null
            // `removableVolume` skips this and returns null. A non-null one can only come from a
            // scan where `mRemovable` was non-null.
            if (removableVolume != null) {
                StorageVolumeFields.mRemovable.setObject(removableVolume, false);
            }
            return removableVolume;
        }

        public Boolean getHasRemovable() {
            return hasRemovable;
        }

    }
}
