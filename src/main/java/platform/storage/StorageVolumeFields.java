/*
 * Keeps the Class returned for StorageVolume in TYPE, with File accessors for the volume's path
 * and internal path and a Boolean accessor for its removable flag.
 */
package platform.storage;

import android.os.storage.StorageVolume;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

import java.io.File;

public class StorageVolumeFields {
    public static Class<?> TYPE = RefCUtils.mappingClass(StorageVolumeFields.class, StorageVolume.class);

    public static ObjectFieldAccessor<File> mPath;
    public static ObjectFieldAccessor<File> mInternalPath;
    public static ObjectFieldAccessor<Boolean> mRemovable;
}
