package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import h3.j0_2;

import java.io.File;
import java.util.concurrent.ExecutionException;

import q3.AAAAAA_2;
import q3.g_2;
import q3.h_2;
import t3.d_2;
import z2.i_2;

public class ImageLoader {

    public static void clearImage(Context context, ImageView view) {
        Glide.AaaaaA(context).AaaAaA(view);
    }

    public static void loadImage(Context context, ImageView imageView, Object url) {
        if (url == null) return;
        Glide.AaaaaA(context).AAaaAA(url)
                .AAAAAA(new h_2().AaaAAA(android.R.drawable.ic_menu_report_image))
                .Z(imageView);
    }

    public static void loadImageDefault(Context context, ImageView imageView, Object url) {
        loadCircleCrop(context, imageView, url, 0);
    }

    public static void loadImageWithSignature(Context context, ImageView imageView, Object url, int radius) {
        try {
            boolean isLocalPath;
            if (!(url instanceof String)) {
                isLocalPath = false;
                radius = 0;
            } else {
                isLocalPath = true;
            }
            j0_2 bt;
            if (radius > 0) {
                bt = new j0_2(radius);
            } else {
                bt = null;
            }
            AAAAAA_2 options = new h_2().AAAaAA().AaaAAA(android.R.drawable.ic_menu_report_image);
            if (bt != null) {
                options = ((h_2) options).B(bt);
            }
            if (isLocalPath) {
                File file = new File(String.valueOf(url));
                ((RequestBuilder) ((RequestBuilder) Glide.AaaaaA(context).AAaaAA(url)).t(new d_2(file.lastModified())))
                    .AAAAAA(options)
                    .Z(imageView);
            } else {
                Glide.AaaaaA(context).AAaaAA(url)
                    .AAAAAA(options)
                    .Z(imageView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void moveCachedFile(Context context, String targetPath, String url) {
        try {
            Glide.AaaaaA(context)
                    .AaaAAA()
                    .AaAAaA(url)
                    .p0()
                    .get()
                    .renameTo(new File(targetPath));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    public static void loadPlaceholder(Context context, ImageView imageView, Object data, int fallbackRes) {
        Glide.AaaaaA(context).AAaaAA(data)
                .l(fallbackRes)
                .AAAAAA(new h_2().AAAaAA().AaaAAA(fallbackRes))
                .Z(imageView);
    }

    public static void loadCircleCrop(Context context, ImageView imageView, Object data, int fallbackRes) {
        Glide.AaaaaA(context).AAaaAA(data)
                .AaAAAa(i_2.AAAAAA)
                .l(android.R.drawable.ic_menu_report_image)
                .AAAAAA(new h_2().AAAaAA().AaaAAA(android.R.drawable.ic_menu_report_image))
                .Z(imageView);
    }

    public static void loadUri(Context context, ImageView view, Uri uri) {
        if (uri == null) return;
        Glide.AaaaaA(context).AAAAaa(uri)
                .AAAAAA(new h_2().AaaAAA(android.R.drawable.ic_menu_report_image))
                .Z(view);
    }

    public static void loadPlaceholderSized(Context context, ImageView imageView, Object data, int fallbackRes, int targetSize) {
        Glide.AaaaaA(context).AAaaAA(data)
                .l(fallbackRes)
                .AAAAAA(new h_2().AAAaAA().AaaAAA(fallbackRes))
                .Z(imageView);
    }

    public static void loadUrlTransformed(Context context, ImageView imageView, String url, g_2 listener) {
        Glide.AaaaaA(context).AaAAaA(url)
            .b0(listener)
            .AAAAAA(new h_2().AaaAAA(android.R.drawable.ic_menu_report_image))
            .Z(imageView);
    }

    public void loadUriHighPriority(Context context, int width, int height, ImageView imageView, Uri uri) {
        Glide.AaaaaA(context).AAAAaa(uri)
            .AAAAAA(new h_2()
                .k(width, height)
                .n(Priority.HIGH)
                .AaaaAA())
            .Z(imageView);
    }

    public static Bitmap loadBitmap(Context context, Object url, int targetSize)
            throws InterruptedException, ExecutionException {
        if (url == null) return null;
        return Glide.AaaaaA(context).AaAaaA()
                .AAaaAA(url)
                .AAAAAA(new h_2().AaaAAA(android.R.drawable.ic_menu_report_image))
                .V(targetSize, targetSize)
                .get();
    }

    public static void loadTransformed(Context context, ImageView imageView, Object url, g_2 listener, float radius) {
        j0_2 bt;
        if ((int) radius > 0) {
            bt = new j0_2((int) radius);
        } else {
            bt = null;
        }
        AAAAAA_2 options = new h_2().AAAaAA();
        if (bt != null) {
            options = ((h_2) options).B(bt);
        }
        Glide.AaaaaA(context).AAaaAA(url)
            .AAAAAA(options)
            .b0(listener)
            .Z(imageView);
    }
}
