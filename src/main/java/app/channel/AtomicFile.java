package app.channel;

import common_tools.toolsset.ishouy.debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.crypto.StringDecryptor;

public class AtomicFile {
    public final File mBaseName;
    public final File mBackupName;

    /**
     * Create a new AtomicFile for a file located at the given File path.
     * The backup file is the same path with a suffix appended.
     */
    public AtomicFile(File baseName) {
        mBaseName = baseName;
        mBackupName = new File(baseName.getPath() + StringDecryptor.stringFog("", ""));
    }

    /**
     * Return the path to the base file.
     */
    public File getBaseFile() {
        return mBaseName;
    }

    /**
     * Delete the atomic file.  This deletes both the base and backup files.
     */
    public void deleteFiles() {
        mBaseName.delete();
        mBackupName.delete();
    }

    /**
     * Start a new write operation on the file.  An existing base file is moved to the
     * backup path first (or deleted if a backup already exists).
     * @return Returns a new FileOutputStream you can write to.
     * @throws IOException Throws IOException if the base file can't be created.
     */
    public FileOutputStream startWrite() throws IOException {
        // Rename the current file so it may be used as a backup during the next read
        if (mBaseName.exists()) {
            if (!mBackupName.exists()) {
                if (!mBaseName.renameTo(mBackupName)) {
                    DebugLog.debugLogw(StringDecryptor.stringFog("", "") + mBaseName);
                }
            } else {
                mBaseName.delete();
            }
        }
        FileOutputStream str = null;
        try {
            str = new FileOutputStream(mBaseName);
        } catch (FileNotFoundException e) {
            File parent = mBaseName.getParentFile();
            if (!parent.mkdir()) {
                throw new IOException(StringDecryptor.stringFog("", "") + mBaseName);
            }
            try {
                str = new FileOutputStream(mBaseName);
            } catch (FileNotFoundException e2) {
                throw new IOException(StringDecryptor.stringFog("", "") + mBaseName);
            }
        }
        return str;
    }

    /**
     * Syncs and closes the given stream, then deletes the backup file.
     * @param str The FileOutputStream obtained from startWrite().  Ignored
     * if null.
     */
    public void finishWrite(FileOutputStream str) {
        if (str == null) {
            return;
        }
        syncStream(str);
        try {
            str.close();
            mBackupName.delete();
        } catch (IOException e) {
            DebugLog.debugLogw(getClass().getSimpleName(), StringDecryptor.stringFog("", ""), e.getMessage());
        }
    }

    /**
     * Syncs and closes the given stream, then deletes the base file and
     * moves the backup file back in its place.
     * @param str The FileOutputStream obtained from startWrite().  Ignored
     * if null.
     */
    public void failWrite(FileOutputStream str) {
        if (str == null) {
            return;
        }
        syncStream(str);
        try {
            str.close();
            mBaseName.delete();
            mBackupName.renameTo(mBaseName);
        } catch (IOException e) {
            DebugLog.debugLogw(getClass().getSimpleName(), StringDecryptor.stringFog("", "") + e.getMessage());
        }
    }

    /**
     * Open the atomic file for reading.  If a backup file exists, it replaces
     * the base file before the base file is opened.  You should call close()
     * on the FileInputStream when you are done reading from it.
     */
    public FileInputStream openRead() throws FileNotFoundException {
        if (mBackupName.exists()) {
            mBaseName.delete();
            mBackupName.renameTo(mBaseName);
        }
        return new FileInputStream(mBaseName);
    }

    /**
     * Reads the fully data.
     */
    public byte[] readFully() throws IOException {
        FileInputStream stream = openRead();
        try {
            int pos = 0;
            int avail = stream.available();
            byte[] data = new byte[avail];
            while (true) {
                int amt = stream.read(data, pos, data.length - pos);
                if (amt <= 0) {
                    return data;
                }
                pos += amt;
                avail = stream.available();
                if (avail > data.length - pos) {
                    byte[] newData = new byte[pos + avail];
                    System.arraycopy(data, 0, newData, 0, pos);
                    data = newData;
                }
            }
        } finally {
            stream.close();
        }
    }

    /**
     * Opens the base file for appending.
     */
    public FileOutputStream openAppend() throws IOException {
        try {
            return new FileOutputStream(mBaseName, true);
        } catch (FileNotFoundException e) {
            throw new IOException(StringDecryptor.stringFog("", "") + mBaseName);
        }
    }

    /**
     * Truncates the base file and syncs it to disk.
     */
    public void touchAndSync() throws IOException {
        try {
            FileOutputStream fos = new FileOutputStream(mBaseName);
            fos.getFD().sync();
            fos.close();
        } catch (FileNotFoundException e) {
            throw new IOException(StringDecryptor.stringFog("", "") + mBaseName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean syncStream(FileOutputStream str) {
        try {
            if (str != null) {
                str.getFD().sync();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
