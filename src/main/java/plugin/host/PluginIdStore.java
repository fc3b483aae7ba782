/*
 * Assigns each plugin package a stable integer id and keeps the map on disk. getOrAssignId hands
 * out a new id from the counter and saves at once. getId returns -1 for an unknown package. load
 * reads the main file and falls back to the backup copy, which save writes before it overwrites
 * the main file.
 */
package plugin.host;

import com.telsaro.runtime.xspace_engine.pm.parser.PluginPkgBean;

import common_tools.toolsset.ishouy.debug.DebugLog;
import common_tools.toolsset.ishouy.file.FileUtils;

import app.crypto.StringDecryptor;
import storage.AppStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class PluginIdStore {
	public static final String logTag;
	public final HashMap<String, Integer> idsByPackage = new HashMap<>();
	public int nextId = 10000;

	public PluginIdStore() {

	}

	public int getOrAssignId(PluginPkgBean pnp) {
		synchronized(idsByPackage) {
			String pkgOrName = pnp.packageName;
			Integer id = idsByPackage.get(pkgOrName);
			if (id != null) {
				return id;
			} else {
				// Pre-increment: with nextId at 10000, the first new package gets 10001 and nextId
				// becomes 10001.
				int assigned = ++nextId;
				idsByPackage.put(pkgOrName, assigned);
				save();
				return assigned;
			}
		}
	}

	public int getId(String pkgOrName) {
		synchronized(idsByPackage) {
			Integer id = idsByPackage.get(pkgOrName);
			if (id == null) {
				return -1;
			} else {
				return id;
			}
		}
	}

	public void load() {
		idsByPackage.clear();
		File file = AppStorage.getPluginsFile();
		if (!loadFrom(file)) {
			file = AppStorage.getLogFile();
			loadFrom(file);
		}

	}

	public final boolean loadFrom(File file) {
		if (!file.exists()) {
			return false;
		} else {
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(new FileInputStream(file));
				// Layout is the counter int followed by the serialized HashMap, the same order
				// save writes.
				nextId = ois.readInt();
				HashMap<String, Integer> value = (HashMap)ois.readObject();
				idsByPackage.putAll(value);
				ois.close();
				return true;
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public final void save() {
		File set = AppStorage.getPluginsFile();
		File file = AppStorage.getLogFile();
		// Keep a copy of the current file before it is rewritten.
		if (set.exists()) {
			if (file.exists() && !file.delete()) {
				DebugLog.debugLoge(logTag, StringDecryptor.decode("", "") + file.getPath());
			}

			try {
				// A failed copy is only printed; the main file is still rewritten below.
				FileUtils.copyFile(set, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(set));
			oos.writeInt(nextId);
			oos.writeObject(idsByPackage);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	static {
		logTag = "";
	}
}
