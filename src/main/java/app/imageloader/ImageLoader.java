/*
 * Static helpers that start Glide requests bound to a Context, either drawing into an ImageView or
 * blocking to return a Bitmap or a downloaded file. Most view loaders set an error drawable, taken
 * from android.R or from the caller's fallback resource, and some add center-crop, circle-crop or
 * rounded-corner transforms built in a RequestOptions and applied to the builder. moveCachedFile
 * and loadBitmap wait on submit().get(), so they block the calling thread until Glide finishes.
 * loadUriHighPriority is an instance method and needs an ImageLoader object; every other method is
 * static.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.concurrent.ExecutionException;


public class ImageLoader {

    public static void clearImage(Context context, ImageView view) {
        // Glide's clear cancels any pending request for this view and releases the resource it
        // loaded into it.
        Glide.with(context).clear(view);
    }

    public static void loadImage(Context context, ImageView imageView, Object url) {
        // A null source returns early and leaves whatever the view already shows; loadUri and
        // loadBitmap guard the same way.
        if (url == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().error(android.R.drawable.ic_menu_report_image))
                .into(imageView);
    }

    public static void loadImageDefault(Context context, ImageView imageView, Object url) {
        // The platform report-image drawable serves as both the placeholder and the error image of
        // the circle-cropped load.
        loadCircleCrop(context, imageView, url, android.R.drawable.ic_menu_report_image);
    }

    public static void loadImageWithSignature(Context context, ImageView imageView, Object url, int radius) {
        try {
            boolean isLocalPath;
            // Only String sources are treated as file paths. Any other type has its radius forced
            // to 0, so a Uri passed with radius 12 loads center-cropped with square corners.
            if (!(url instanceof String)) {
                isLocalPath = false;
                radius = 0;
            } else {
                isLocalPath = true;
            }
            RoundedCorners bt;
            // A radius of 0 or less leaves bt null, so only centerCrop and the error drawable
            // apply.
            if (radius > 0) {
                bt = new RoundedCorners(radius);
            } else {
                bt = null;
            }
            BaseRequestOptions<?> options = new RequestOptions().centerCrop().error(android.R.drawable.ic_menu_report_image);
            if (bt != null) {
                options = ((RequestOptions) options).transform(bt);
            }
            if (isLocalPath) {
                // The signature is the file's last-modified time, so a cached image is not reused
                // once the file at that path changes. File.lastModified returns 0 for a missing
                // path, so every missing path shares one signature.
                File file = new File(String.valueOf(url));
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(url)).signature(new ObjectKey(file.lastModified())))
                    .apply(options)
                    .into(imageView);
            } else {
                Glide.with(context).load(url)
                    .apply(options)
                    .into(imageView);
            }
        } catch (Throwable e) {
            // Any failure while building or starting the request is printed and dropped, and the
            // view is not touched by this method.
            e.printStackTrace();
        }
    }

    /**
     * Gets the downloaded file from Glide's disk cache, downloading it first if needed, and
     * renames it to targetPath. The result is renameTo's boolean, so a failed move also returns
     * false.
     */
    public static boolean moveCachedFile(Context context, String targetPath, String url) {
        try {
            return Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get()
                    .renameTo(new File(targetPath));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers further up still see the interruption.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            return false;
        }
    }

    public static void loadPlaceholder(Context context, ImageView imageView, Object data, int fallbackRes) {
        // fallbackRes is shown while loading and again if the load fails.
        Glide.with(context).load(data)
                .placeholder(fallbackRes)
                .apply(new RequestOptions().centerCrop().error(fallbackRes))
                .into(imageView);
    }

    public static void loadCircleCrop(Context context, ImageView imageView, Object data, int fallbackRes) {
        // DiskCacheStrategy.ALL keeps both the source data and the circle-cropped result on disk.
        Glide.with(context).load(data)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(fallbackRes)
                .apply(new RequestOptions().circleCrop().error(fallbackRes))
                .into(imageView);
    }

    public static void loadUri(Context context, ImageView view, Uri uri) {
        if (uri == null) return;
        Glide.with(context).load(uri)
                .apply(new RequestOptions().error(android.R.drawable.ic_menu_report_image))
                .into(view);
    }

    public static void loadPlaceholderSized(Context context, ImageView imageView, Object data, int fallbackRes, int targetSize) {
        Glide.with(context).load(data)
                .placeholder(fallbackRes)
                .apply(new RequestOptions().centerCrop().error(fallbackRes))
                .into(imageView);
    }

    public static void loadUrlTransformed(Context context, ImageView imageView, String url, RequestListener listener) {
        // A listener that returns true from its callbacks stops Glide from setting the resource or
        // error drawable on the view itself.
        Glide.with(context).load(url)
            .listener(listener)
            .apply(new RequestOptions().error(android.R.drawable.ic_menu_report_image))
            .into(imageView);
    }

    /**
     * override decodes at width by height pixels, dontAnimate drops the fade-in, and HIGH priority
     * lets this request start before queued normal-priority ones.
     */
    public void loadUriHighPriority(Context context, int width, int height, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri)
            .apply(new RequestOptions()
                .override(width, height)
                .priority(Priority.HIGH)
                .dontAnimate())
            .into(imageView);
    }

    public static Bitmap loadBitmap(Context context, Object url, int targetSize)
            throws InterruptedException, ExecutionException {
        if (url == null) return null;
        // Decodes into a targetSize by targetSize target and blocks until done; a failed load
        // surfaces as ExecutionException.
        return Glide.with(context).asBitmap()
                .load(url)
                .apply(new RequestOptions().error(android.R.drawable.ic_menu_report_image))
                .submit(targetSize, targetSize)
                .get();
    }

    public static void loadTransformed(Context context, ImageView imageView, Object url, RequestListener listener, float radius) {
        RoundedCorners bt;
        // The radius is truncated to int before the check, so 0.9 gives no rounding and 12.7
        // rounds with 12.
        if ((int) radius > 0) {
            bt = new RoundedCorners((int) radius);
        } else {
            bt = null;
        }
        BaseRequestOptions<?> options = new RequestOptions().centerCrop();
        if (bt != null) {
            options = ((RequestOptions) options).transform(bt);
        }
        // Unlike the other view loaders, no error drawable is set, so a failed load shows nothing
        // from this request.
        Glide.with(context).load(url)
            .apply(options)
            .listener(listener)
            .into(imageView);
    }
}
