package storage;

import android.content.Context;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import common_tools.toolsset.ishouy.encode.EncodeUtils;
import common_tools.toolsset.ishouy.file.FileUtils;

import app.crypto.StringDecryptor;

import java.io.File;

/**
 * 文件存储路径工具类
 */
public class AppStorage {

    public static final String TAG = "AAAAAA";
    public static final File appDataDir; //应用 data 目录下的自定义目录
    public static final File externalRootDir; //外部存储根路径，自定义
    public static final File workDir; //data目录下的工作目录，自定义

    static {
        appDataDir = ensureDir(new File(new File(getContext().getApplicationInfo().dataDir), StringDecryptor.decode("","")));
        externalRootDir = ensureDir(new File(KLPluginCoreJava.getInstance().hostContext.getExternalFilesDir(null).getParent(), StringDecryptor.decode("","")));
        workDir = ensureDir(new File(appDataDir, StringDecryptor.decode("","")));
    }

    public  static Context getContext() {
        return KLPluginCoreJava.getInstance().hostContext;
    }

    public static File getAppDataDir() { return appDataDir; }
    public static File getRootDir() { return appDataDir; }
    public static File getDataSubDir() {
        return ensureDir(new File(appDataDir, StringDecryptor.decode("","")));
    }
    public static File getExternalDir() { return workDir; }
    public static File getDataWorkDir() {
        return ensureDir(new File(appDataDir, StringDecryptor.decode("","")));
    }
    public static File getVersionDir(int version) {
        return ensureDir(new File(appDataDir, String.valueOf(version)));
    }
    public static File getVersionSubDir(int version) {
        return ensureDir(new File(getDownloadDir(), String.valueOf(version)));
    }
    public static File getDownloadDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("","")));
    }
    public static File getVersionedFile(int version, String fileName) {
        return ensureDir(new File(getVersionSubDir(version), fileName));
    }
    public static File getVersionedExternalFile(int version, String fileName) {
        return ensureDir(new File(externalRootDir, version+ StringDecryptor.decode("","") + fileName + StringDecryptor.decode("","")));
    }
    public static File getVersionedExternalBackup(int version, String fileName) {
        return ensureDir(new File(externalRootDir, version+ StringDecryptor.decode("","") + fileName + StringDecryptor.decode("","")));
    }
    public static File getVersionedExternalTemp(int version, String fileName) {
        return ensureDir(new File(externalRootDir, version+ StringDecryptor.decode("","") + fileName + StringDecryptor.decode("","")));
    }
    public static File getVersionedExternalMarker(int version, String fileName) {
        return ensureDir(new File(externalRootDir, version+ StringDecryptor.decode("","") + fileName + StringDecryptor.decode("","")));
    }
    public static File getTmpDir() {
        return new File(getCacheDir(), StringDecryptor.decode("",""));
    }
    public static File getStagingFile() {
        return new File(getCacheDir(), StringDecryptor.decode("",""));
    }
    public static File getBackupFile() {
        return new File(getCacheDir(), StringDecryptor.decode("",""));
    }
    public static File getLogFile() {
        return new File(getCacheDir(), StringDecryptor.decode("",""));
    }
    public static File getDataDirChild() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("","")));
    }
    public static File getCreatedDir() {
        return ensureDir(new File(getLibDir(), StringDecryptor.decode("","")));
    }
    public static File getDirFile() {
        return new File(getLibDir(), StringDecryptor.decode("",""));
    }
    public static File getWorkFile() {
        return new File(getDataDirChild(), StringDecryptor.decode("",""));
    }
    public static File getExternalNamedFile(String suffix) {
        return new File(workDir, StringDecryptor.decode("","") + suffix + StringDecryptor.decode("",""));
    }
    public static File getDataRootDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getNestedFile() {
        return new File(getDataRootDir(), StringDecryptor.decode("",""));
    }
    public static File getWorkNamedDir(String name) {
        return ensureDir(new File(getDataWorkDir(), name));
    }
    public static File getNamedFileInDir(String name) {
        return new File(getWorkNamedDir(name), StringDecryptor.decode("",""));
    }
    public static File getNamedFileInSub(String name) {
        return  new File(getDataNamedDir(name), StringDecryptor.decode("",""));
    }

    public static File getNamedDir(String name) {
        return new File(getWorkNamedDir(name), StringDecryptor.decode("", ""));
    }
    /** 按版本号与长度创建子目录，返回其中的文件 */
    public static File getVersionedFile(String md5, long length, int version) {
        File dir = new File(getEnsuredNamedDir(md5), StringDecryptor.decode("", "") + version + StringDecryptor.decode("", "") + length + StringDecryptor.decode("", ""));
        ensureDir(dir);
        return new File(dir.getAbsoluteFile(), StringDecryptor.decode("", ""));
    }

    public static File getEnsuredNamedDir(String name) {
        return ensureDir(new File(getDataNamedDir(name), StringDecryptor.decode("", "")));
    }
    public static File getVersionChildFile(int version) {
        return new File(getNumberedDir(version), StringDecryptor.decode("", ""));
    }
    public static File getRevisionDir(int version, String name) {
        return ensureDir(new File(getRevisionRoot(version, name), StringDecryptor.decode("", "")));
    }
    public static File getRevisionSubDir(int version, String name) {
        return ensureDir(new File(getRevisionRoot(version, name), StringDecryptor.decode("", "")));
    }
    public static File getDataNamedDir(String name) {
        return ensureDir(new File(getDataSubDir(), name));
    }
    public static File getLibDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getBase64NamedFile(String name) {
        String decodedName = EncodeUtils.decodeBase64(StringDecryptor.decode("", ""));
        return new File(getDataNamedDir(name), decodedName);
    }

    public static File getNamedChildFile(String name) {
        return new File(getDataNamedDir(name), StringDecryptor.decode("", ""));
    }
    public static String decorateName(String name) {
        return StringDecryptor.decode("","") + name + StringDecryptor.decode("","");
    }
    public static File getPairedFile(String prefix, String suffix) {
        return new File(getDataNamedDir(prefix), decorateName(suffix));
    }
    public static File getNumberedDir(int i) {
        return ensureDir(new File(getVersionDir(i), StringDecryptor.decode("", "")));
    }
    public static File getCacheDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getConfigDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getRuntimeDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getPluginsDir() {
        return ensureDir(new File(getDataSubDir(), StringDecryptor.decode("", "")));
    }
    public static File getPluginsFile() {
        return new File(getDataRootDir(), StringDecryptor.decode("", ""));
    }

    public static File getRevisionChildFile(int version, String name) {
        return new File(getRevisionRoot(version, name), StringDecryptor.decode("", ""));
    }
    public static File getRevisionRoot(int version, String name) {
        return ensureDir(new File(getVersionDir(version), name));
    }
    public static File getVersionDirAlias(int version) {
        return getVersionDir(version);
    }

    public static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void applyPermissions(File file) {
        try {
            if (FileUtils.isSymlink(file)){
                return;
            }
            FileUtils.chmod(file.getParentFile().getAbsolutePath(), 0755);
            FileUtils.chmod(file.getAbsolutePath(), 0755);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fixPermissions() {
        try {
            FileUtils.chmod(appDataDir.getAbsolutePath(), 0755);
            FileUtils.chmod(getDataSubDir().getAbsolutePath(), 0755);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
