/*
 * Holds two method hooks for the storage service. `DirectoryHook` handles a directory-creation
 * call itself: it takes the path from the arguments, creates the directory if missing and returns
 * 0 or -1 without calling the original method. `VolumeListHook` rewrites a leading `Integer`
 * argument to the real user id before the call. For plugin calls it then swaps the returned volume
 * array for the one from `VolumeUtils.getVolumes`.
 */
package app.storage;

import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.Method;

import app.crypto.StringDecryptor;

import app.hook8.ArgExtractor;
import app.hook8.BaseDeviceHook;
import app.hook8.MethodHook;

public class StorageHooks extends BaseDeviceHook {

	public static class DirectoryHook extends MethodHook {

		@Override
		public String getMethodName() {
			return StringDecryptor.decode("", "");
		}
		
		@Override
		public boolean beforeCall(Object o, Method method, Object... args) {
			// Arguments are processed before `call` reads the path, so `call` sees the processed
			// values.
			ArgExtractor.processArgs(args);
			return true;
		}

		@Override
		public Object call(Object o, Method method, Object... args) throws Throwable {
			String path = null;
			// With one argument the path is `args[0]`; with any other count it is `args[1]`, e.g.
			// `(x, "/data/p")` gives `"/data/p"`.
			if (args.length == 1) {
				path = (String) args[0];
			} else {
				path = (String) args[1];
			}
			File dir = new File(path);
			// An existing path returns 0 without calling `mkdirs`; a failed `mkdirs` returns -1.
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return -1;
				}
			}
			return 0;
		}
	}

	public static class VolumeListHook extends MethodHook {

		@Override
		public Object afterCall(Object o, Method method, Object result,
				Object... args) throws Throwable {
			// Non-plugin calls keep the original result, and a null from `getVolumes` also keeps
			// it.
			if (isPluginCall()) {
				StorageVolume[] volumes = VolumeUtils.getVolumes(getPluginPkg(), result);
				if (volumes != null) {
					return volumes;
				}
			}
			return result;
		}

		@Override
		public boolean beforeCall(Object o, Method method, Object... args) {
			if (args != null && args.length != 0) {
				// Only an `Integer` in the first position is replaced; `ArgExtractor` still
				// processes any non-empty argument list.
				if (args[0] instanceof Integer) {
					args[0] = getRealUserId();
				}
				ArgExtractor.processArgs(args);
			}
			return true;
		}

		@Override
		public String getMethodName() {
			return StringDecryptor.decode("", "");
		}
	}
}
