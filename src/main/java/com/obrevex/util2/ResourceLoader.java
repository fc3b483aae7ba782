/*
 * Loads images and text for Android code from four sources: the Java classpath, the assets of a
 * given Context, the assets of the host context obtained from AiShouYou, and files under the app's
 * data directory. Each method is a stateless static call that opens a stream, decodes it into a
 * Bitmap, Drawable or String, and then closes the stream. Failures print a stack trace and give a
 * null or partial result instead of throwing, except in the classpath methods.
 */
package com.obrevex.util2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obrevex.webview.WebViewFinder;
import com.obrevex.speedlib.api.AiShouYou;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceLoader {
    /**
     * 解码
     */
    public static Bitmap decodeFromClasspath(String resPath) {
        // getResourceAsStream resolves resPath relative to this class's package unless it starts
        // with "/", and it returns null when the resource is absent.
        InputStream inputStream = ResourceLoader.class.getResourceAsStream(resPath);
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            WebViewFinder.closeQuietly(inputStream);
        }
    }

    /**
     * 从ClassPath中读取Drawable
     */
    public static Drawable loadDrawableFromClasspath(String resPath) {
        InputStream inputStream = ResourceLoader.class.getResourceAsStream(resPath);
        try {
            // This constructor decodes the whole stream at once, so the stream can be closed in
            // the finally block right after.
            return new BitmapDrawable(inputStream);
        } finally {
            WebViewFinder.closeQuietly(inputStream);
        }
    }

    /**
     * 读取assets文件夹下的bitmap
     *
     * @param context  上下文
     * @param fileName 图片文件名
     * @return bitmap ,如果null表示没读到
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap image = null;
        try {
            // An IOException from open or decoding leaves image null. That null is the documented
            // "not read" result.
            InputStream is = am.open(fileName);
            // 将输入流解析成Bitmap对象
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 读取宿主assets文件下的bitmap
     *
     * @param context  上下文
     * @param fileName 图片文件名
     * @return bitmap ,如果null表示没读到
     */
    public static Bitmap loadAssetBitmapFromHost(Context context, String fileName) {
        // The context argument is not used. Lookup always goes through the context returned by
        // AiShouYou.getHostContext().
        return loadAssetBitmap(AiShouYou.getHostContext(), fileName);
    }

    /**
     * 读取assets文件夹下的文本文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 文件内容，有可能是空
     */
    public static String readAssetText(Context context, String fileName) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferReader = null;
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // No charset is passed, so the bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(assetManager.open(fileName));
            bufferReader = new BufferedReader(inputStreamReader);
            String line;
            // readLine strips "\n" or "\r\n", and each line is then re-terminated with "\n". For
            // example, "a\r\nb" becomes "a\nb\n".
            while ((line = bufferReader.readLine()) != null) {
                result.append(line).append("\n");
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            WebViewFinder.closeQuietly(inputStreamReader);
            WebViewFinder.closeQuietly(bufferReader);
        }
        return result.toString();
    }

    /**
     * 读取应用数据目录下的bitmap
     *
     * @param context  上下文
     * @param fileName 图片文件名
     * @return bitmap ,如果null表示没读到
     */
    public static Bitmap loadFileBitmap(Context context, String fileName) {
        Bitmap image = null;
        FileInputStream iStream = null;
        try {
            // fileName is resolved relative to the app's data directory. For example, "img/a.png"
            // becomes dataDir/img/a.png.
            String mBaseDataDir = context.getApplicationInfo().dataDir;
            iStream = new FileInputStream(new File(mBaseDataDir, fileName));
            image = BitmapFactory.decodeStream(iStream);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            try {
                iStream.close();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        return image;
    }

    /**
     * 读取assets文件夹下Drawble图片
     *
     * @param context  上下文
     * @param fileName 图片文件名
     * @return Drawable，可能为null
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Drawable drawable = null;
        try {
            InputStream is = am.open(fileName);
            // 将输入流解析成Drawable对象
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 读取宿主assets文件下的Drawable
     *
     * @param context  上下文
     * @param fileName 图片文件名
     * @return Drawable ,如果null表示没读到
     */
    public static Drawable loadAssetDrawableFromHost(Context context, String fileName) {
        // As in the bitmap variant, the passed context is ignored in favour of the host context.
        return loadAssetDrawable(AiShouYou.getHostContext(), fileName);
    }

    /**
     * 读取app下文件的drawable
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return Drawable，可能为null
     */
    public static Drawable loadFileDrawable(Context context, String fileName) {
        Drawable drawable = null;
        FileInputStream iStream = null;
        try {
            String mBaseDataDir = context.getApplicationInfo().dataDir;
            iStream = new FileInputStream(new File(mBaseDataDir, fileName));
            // Errors from opening or decoding are caught as Throwable and printed, so the method
            // returns null instead of throwing.
            drawable = new BitmapDrawable(iStream);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            try {
                iStream.close();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        return drawable;
    }

}
