/*
 * Small file helpers: setting permission bits, spotting symbolic links, copying, writing bytes and
 * deleting trees.
 */
package common_tools.toolsset.ishouy.file;

import android.system.Os;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void chmod(String path, int mode) throws Exception {
        // The mode is a permission bit mask, such as 0644 written as a Java octal literal.
        // Failures surface as the thrown exception.
        Os.chmod(path, mode);
    }

    public static boolean isSymlink(File file) throws IOException {
        File parent = file.getParentFile();
        // Only the parent is resolved first, so links in parent folders do not count. Only the
        // file's own name can make the two paths differ.
        File canonical = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
        return !canonical.getCanonicalFile().equals(canonical.getAbsoluteFile());
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Data is copied in 8 KB chunks and both streams are closed quietly. An existing
            // target is overwritten.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void writeToFile(byte[] data, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            out.write(data);
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean deleteDir(File dir) {
        // Children are deleted first so the folder is empty when it is removed. A plain file has
        // no listing and is deleted directly. Only the final delete decides the result.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
