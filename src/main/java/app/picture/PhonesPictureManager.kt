/*
 * Lets an activity or fragment pick an image from the gallery, pass it to an external crop
 * activity, copy the cropped result into private app storage and hand the saved path to a
 * callback. create() keeps one cached instance per host and registers three result launchers on
 * it. Control runs from requestCameraPermission through the permission result to
 * launchGalleryPicker, then to launchCrop, which stores the crop output target in capturedUri, and
 * then to the crop result, where copySelectedImageToFile, deleteTempFiles and pathCallback run.
 * setIconNameAndCallback must be called before any crop result arrives, because pathCallback is
 * lateinit.
 */
package app.picture

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.config.StringDecoder
import com.telsaro.fenshendashi.DaShiApp
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.toast.ToastUtils
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private so that every instance goes through create(). A host that is neither
 * an AppCompatActivity nor a Fragment makes registerLaunchers, and so create(), throw
 * IllegalArgumentException.
 */
class PhonesPictureManager private constructor(private val host: LifecycleOwner) {


   private val logTag= StringDecoder.decrypt("", "")



    companion object {

        // Holds only the most recently created instance, so a call with a different host replaces
        // it.
        @Volatile
        private var instance: PhonesPictureManager? = null

        // Reuses the cached instance only when the host compares equal to its host. For example,
        // two calls with the same activity register once, but a later call with a fragment builds
        // and registers a new instance and drops the activity's instance from the cache.
        fun create(host: LifecycleOwner): PhonesPictureManager {
            val cached = instance
            if (cached != null && cached.host == host) {
                return cached
            }
            val created = PhonesPictureManager(host)
            instance = created
            created.registerLaunchers()
            return created
        }
    }



    /**
     * The default name is the current millisecond count followed by "_icon". The copy step appends
     * ".jpg" to it.
     */
    private var iconFileName: String = System.currentTimeMillis().toString() + "_icon"
    /**
     * Set in launchCrop before the crop activity starts and read when its result returns. It stays
     * null if createImageUri returned null, and the copy step then yields "".
     */
    private var capturedUri: Uri? = null
    /**
     * A crop result that arrives before setIconNameAndCallback has run throws
     * UninitializedPropertyAccessException here.
     */
    private lateinit var pathCallback: (String) -> Unit

    /**
     * Resolved on every access. For a Fragment host, requireContext throws when the fragment is
     * not attached.
     */
    private val context: Context
        get() = when (host) {
            is AppCompatActivity -> host
            is Fragment -> host.requireContext()
            else -> DaShiApp.getAppContext()
        }

    /**
     * 初始化
     */
    fun setIconNameAndCallback(
        fileName: String = System.currentTimeMillis().toString() + "_icon",
        callback: (String) -> Unit
    ) {
        // Reusing the same name on a later pick makes the copy overwrite the earlier file.
        iconFileName = fileName
        pathCallback = callback
    }

    /**
     * 打开系统相册选择
     */
    fun launchGalleryPicker() {
        // The GetContent result goes to launchCrop. A cancelled pick delivers a null Uri and is
        // ignored.
        pickImageLauncher.launch(
            StringDecoder.decrypt("", ""))
    }

    /**
     * 请求权限
     */
    fun requestCameraPermission() {
        // A granted result opens the gallery picker, and a denied one shows a toast.
        permissionLauncher.launch(
            StringDecoder.decrypt("", ""))
    }

    /**
     * 初始化注册
     */

    private lateinit var pickImageLauncher: ActivityResultLauncher<String>

    /**
     * Registered with StartActivityForResult. Its callback reads the crop output from capturedUri.
     */
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Runs once from create(), right after construction. The Activity Result API expects launchers
     * to be registered before the host is started. Each launcher is chosen by the host's type.
     */
    private fun registerLaunchers() {
        // 1. 图库选择
        pickImageLauncher = when (host) {
            is AppCompatActivity -> host.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? -> uri?.let(::launchCrop) }
            is Fragment -> host.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? -> uri?.let(::launchCrop) }
            else -> throw IllegalArgumentException(StringDecoder.decrypt("", ""))
        }

        // 2. 裁剪结果
        cropLauncher = when (host) {
            is AppCompatActivity -> host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                DebugLog.debugLogd(logTag, "" + result.resultCode)
                // Only RESULT_OK is handled. On a cancelled crop the callback is not invoked and
                // the temp file is left in place.
                if (result.resultCode == Activity.RESULT_OK) {

                    // Returns "" when there is no output Uri, when the stream cannot be opened, or
                    // when an IOException occurs, so an empty path means failure.
                    val path = copySelectedImageToFile()

                    DebugLog.debugLogi(logTag, "裁剪后的图标保存路径: " + path)

                    if (!TextUtils.isEmpty(path)) {
                        // In the activity branch the temp files are removed before the callback
                        // runs.
                        deleteTempFiles()
                        pathCallback.invoke(path)
                    }
                }
            }

            is Fragment -> host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The fragment branch does the same work, but it invokes the callback first
                    // and deletes the temp files afterwards.
                    copySelectedImageToFile().takeIf { it.isNotEmpty() }?.let { path ->
                        DebugLog.debugLogd(logTag, "裁剪后的图标保存路径: " + path)
                        pathCallback.invoke(path)

                        deleteTempFiles()
                    }
                }
            }
            else -> throw IllegalArgumentException(StringDecoder.decrypt("", ""))
        }

        // 3. 权限申请
        permissionLauncher = when (host) {
            is AppCompatActivity -> host.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
                if (granted) {
                    // A granted permission leads straight into the same gallery flow as a direct
                    // launchGalleryPicker call.
                    launchGalleryPicker()  // granted 为 true
                } else {
                    ToastUtils.showShort(context, StringDecoder.decrypt("", ""))
                }
            }
            is Fragment -> host.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
                if (granted) {
                    launchGalleryPicker()  // granted 为 true
                } else {
                    ToastUtils.showShort(context, StringDecoder.decrypt("", ""))
                }
            }
            else -> throw IllegalArgumentException(StringDecoder.decrypt("", ""))
        }
    }

    /**
     * 启动裁剪
     */
    private fun launchCrop(sourceUri: Uri) {
        // The action, data type and extra keys are all decoded at runtime. The four integer extras
        // and the boolean extra are passed exactly as given.
        val intent = Intent(StringDecoder.decrypt("", "")).apply {
            setDataAndType(sourceUri,
                StringDecoder.decrypt("", ""))
            putExtra(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            putExtra(StringDecoder.decrypt("", ""), 1)
            putExtra(StringDecoder.decrypt("", ""), 1)
            putExtra(StringDecoder.decrypt("", ""), 300)
            putExtra(StringDecoder.decrypt("", ""), 300)
            putExtra(StringDecoder.decrypt("", ""),
                true)
            // Each crop creates a new temp file. Its Uri is stored before launch so that the
            // result handler can find the output.
            val outputUri = createImageUri()
            capturedUri = outputUri
            putExtra(StringDecoder.decrypt("", ""), outputUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // Grants read and write on the output Uri to every activity that resolves the intent, so
        // whichever crop app handles it can write its result there.
        val resInfoList = context.packageManager.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY)
        for (info in resInfoList) {
            val pkg = info.activityInfo.packageName
            context.grantUriPermission(pkg, capturedUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        cropLauncher.launch(intent)
    }

    /******************************************************
     * 以下是工具方法
     ******************************************************
     */


    /**
     * 构建图片 URI
     */

    private fun createImageUri(): Uri? {
        val timeStamp =
            SimpleDateFormat(StringDecoder.decrypt("", ""), Locale.getDefault()).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The temp file is created on disk immediately, with random characters inserted between
        // the prefix and the decoded suffix. If getExternalFilesDir returned null, Java falls back
        // to the default temp directory.
        val tempFile = File.createTempFile("JPEG_" + timeStamp + "_",
            StringDecoder.decrypt("", ""), storageDir)

        // Picks the Uri scheme by SDK level: a MediaStore row on R and later, a FileProvider
        // content Uri from N up to R, and a plain file Uri on older versions.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val values = ContentValues().apply {
                    put(StringDecoder.decrypt("", ""), tempFile.absolutePath)
                    put(StringDecoder.decrypt("", ""), tempFile.name)
                    put(StringDecoder.decrypt("", ""),
                        StringDecoder.decrypt("", ""))
                }
                // The insert can return null, which leaves capturedUri null and makes the later
                // copy return "".
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                // For example, package "app.x" gives authority "app.x.fileProvider", which must
                // match a provider declared in the manifest.
                val authority = context.packageName + ".fileProvider"
                FileProvider.getUriForFile(context, authority, tempFile)
            }

            else -> Uri.fromFile(tempFile)
        }
    }

    /**
     * 将裁剪后的图片复制到应用 filesDir 下的目录
     */
    private fun copySelectedImageToFile(): String {
        // Returns "" at once when capturedUri is null or openInputStream yields null.
        val inputStream =
            capturedUri?.let { context.contentResolver.openInputStream(it) } ?: return ""
        val dir = File(context.filesDir, StringDecoder.decrypt("", ""))
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, iconFileName + ".jpg")
        file.deleteOnExit()
        return try {
            // use closes both streams even when copyTo throws.
            inputStream.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace(); ""
        }
    }

    /**
     * 保存 Bitmap
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String {
        val directory = File(context.filesDir, StringDecoder.decrypt("", ""))
        if (!directory.exists()) directory.mkdirs()
        val file = File(directory, iconFileName + ".jpg")
        file.deleteOnExit()
        return try {
            file.createNewFile()
            file.outputStream().apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                flush()
                close()
            }
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace(); ""
        }
    }

    /**
     * 权限检查
     */

    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(context,
            StringDecoder.decrypt("", "")) == PackageManager.PERMISSION_GRANTED

    /**
     * 删除临时文件
     */
    private fun deleteTempFiles() {
        // Returns without deleting anything when external storage is unavailable. Only plain files
        // whose names start with the decoded prefix are removed.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.startsWith(StringDecoder.decrypt("", ""))) file.delete()
        }
    }
}
