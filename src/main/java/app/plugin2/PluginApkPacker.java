package app.plugin2;

import common_tools.toolsset.ishouy.file.FileUtils;

import app.crypto.StringDecryptor;
import app.dex.ArchiveDexSet;
import app.dex.BundleDexSet;
import app.dex.BundleFile;
import dex.DexReader;
import dex.DexRewriter;
import app.io.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 重打包工具
 */
public class PluginApkPacker {

    public static final String[] primaryNames = {StringDecryptor.decode("", ""),
            StringDecryptor.decode("", ""), StringDecryptor.decode("", "")};

    public static final String[] secondaryNames = {StringDecryptor.decode("", ""),
            StringDecryptor.decode("", ""), StringDecryptor.decode("", "")};

    /**
     * 重打包：从源文件中提取 Dex 写入新的压缩包，成功返回 true，失败返回 false
     * @param origInput 源文件
     * @param temp  临时输出文件
     * @param outApk 最终输出文件
     * @return true if success.
     */
    public static boolean repackFromBundle(File origInput, File temp, File outApk) {
        BundleFile src = null;
        ZipOutputStream dest = null;
        boolean hasError = false;
        try {
            src = new BundleFile(origInput);
            BundleFile.Section dexEntry = src.findSection(StringDecryptor.decode("", ""));
            if (dexEntry == null) return false;
            DexReader dexReader = src.reader;
            dexReader.seekLong(dexEntry.getOffset());
            BundleDexSet dexRw = new BundleDexSet(dexReader);
            dest = new ZipOutputStream(new FileOutputStream(temp));
            int index = 0;
            for (DexRewriter rw : dexRw.rewriters) {
                writeEntry(dest, index, rw);
                ++index;
            }
            copyFile(temp, outApk);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            hasError = true;
        }finally {
            FileUtils.closeQuietly(src);
            FileUtils.closeQuietly(dest);
        }
        return !hasError;
    }

    public static void writeEntry(ZipOutputStream dest, int index, DexRewriter rw) throws IOException {
        String entryName = StringDecryptor.decode("", "");
        if (index != 0) {
            entryName = StringDecryptor.decode("", "") + (index + 1) + StringDecryptor.decode("", "");
        }
        dest.putNextEntry(new ZipEntry(entryName));
        dest.write(rw.buildImage());
        dest.closeEntry();
    }

    @SuppressWarnings("RedundantIfStatement")
    public static boolean hasValidEntry(String input) {
        if (input == null) return false;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(input);
            ZipEntry entry = zipFile.getEntry(StringDecryptor.decode("", ""));
            if (entry == null || entry.isDirectory()) {
                return false;
            }
            return true;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }

    public static boolean repackFromArchive(File inPlugin, File temp, File outApk) {
        DexReader src = null;
        ZipOutputStream dest = null;
        boolean hasError = false;
        try {
            src = new DexReader(inPlugin);
            ArchiveDexSet dexRw = new ArchiveDexSet(src);
            dest = new ZipOutputStream(new FileOutputStream(temp));
            int index = 0;
            for (ArchiveDexSet.EntryRewriter rw : dexRw.rewriters) {
                writeEntry(dest, index, rw);
                ++index;
            }
            copyFile(temp, outApk);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            hasError = true;
        }finally {
            FileUtils.closeQuietly(src);
            FileUtils.closeQuietly(dest);
        }
        return !hasError;
    }

    public static boolean repackPackage(String packageName, String[] fp,
                                        String[] sp, File temp, File outApk) {
        File pluginApk = new File(StringDecryptor.decode("", "") + packageName + StringDecryptor.decode("", ""));
        if (!pluginApk.exists()) return false;
        if (hasValidEntry(pluginApk.getPath())) {
            return false;
        }

        boolean oat = false;
        for (String p : fp) {
            File ff = new File(String.format(StringDecryptor.decode("", ""), p, packageName));
            if (ff.exists()) {
                oat = true;
                break;
            }
        }

        if (oat) {
            return false;
        }

        for (String p : sp) {
            File ff = new File(String.format(StringDecryptor.decode("", ""), p, packageName));
            if (ff.exists()) {
                return PluginApkPacker.repackFromBundle(ff, temp, outApk);
            }
            ff = new File(String.format(StringDecryptor.decode("", ""), p, packageName));
            if (ff.exists()) {
                return PluginApkPacker.repackFromArchive(ff, temp, outApk);
            }
        }

        return false;
    }

    /**
     * 以 primaryNames 作为检查列表、secondaryNames 作为查找列表进行重打包。
     * @param packageName 包名
     * @param temp 临时文件
     * @param outApk 输出文件
     * @return  是否成功
     */
    public static boolean repackWithPrimary(String packageName, File temp, File outApk) {
        return repackPackage(packageName, primaryNames, secondaryNames, temp, outApk);
    }

    /**
     * 以 secondaryNames 作为检查列表、primaryNames 作为查找列表进行重打包。
     * @param packageName 包名
     * @param temp 临时文件
     * @param outApk 输出文件
     * @return  是否成功
     */
    public static boolean repackWithSecondary(String packageName, File temp, File outApk) {
        return repackPackage(packageName, secondaryNames, primaryNames, temp, outApk);
    }

    public static void copyFile(File from, File to) throws IOException {
        FileHelper.copyFile(from.getPath(), to.getPath());
    }

}
