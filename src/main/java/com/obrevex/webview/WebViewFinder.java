/*
 * Finds a WebView inside an activity's content view with a depth-first search that matches either
 * the platform WebView or a class loaded by name through AiShouYou's clone class loader.
 * findWebViewAsync searches once at once, and on a miss hands the retries to a
 * WebViewFinderHandler kept in the static pendingFinder. Any earlier handler is cancelled first,
 * so only the newest search loop keeps running. Two helpers read an asset file or a stream into
 * text line by line, ending every line with a newline.
 */
package com.obrevex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.util2.Logger2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class WebViewFinder {
    public static final String TAG = "o2";

    /**
     * Holds the handler of the latest findWebViewAsync call. Each new call clears its queued
     * messages and replaces it.
     */
    public static WebViewFinderHandler pendingFinder;

    // Loads the X5 WebView class through the cloned app's class loader; null if unavailable.
    public static Class<?> loadWebViewClass() {
        // Any failure, including a null class loader, returns null, so callers treat that class as
        // absent.
        try {
            return AiShouYou.getmCloneAppClassLoader().loadClass("com.tencent.smtt.sdk.WebView");
        } catch(Throwable t) {
            return null;
        }
    }

    /**
     * Children are visited in index order and a subtree is searched before its later siblings, so
     * a deep match in an earlier child wins over a shallow one later. A null group yields null.
     */
    public static Object findWebView(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof WebView) {
                return child;
            } else if (loadWebViewClass() != null && loadWebViewClass().isAssignableFrom(child.getClass())) {
                return child;
            } else if (child instanceof ViewGroup) {
                Object wv = findWebView((ViewGroup) child);
                if (wv != null) return wv;
            }
        }
        return null;
    }

    public static String readAssetText(Context c, String filePath) {
        StringBuilder buffer = new StringBuilder();
        InputStreamReader is = null;
        BufferedReader bf = null;
        try {
            AssetManager asset = c.getAssets();
            is = new InputStreamReader(asset.open(filePath));
            bf = new BufferedReader(is);
            String line;
            while ((line = bf.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (Throwable t) {
            // After a failure, the text read so far is returned, which may be empty.
            t.printStackTrace();
        } finally {
            // Both readers are null-checked, so if the asset fails to open nothing is closed.
            closeQuietly(is);
            closeQuietly(bf);
        }
        return buffer.toString();
    }

    public static String readStreamText(InputStream is) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure yields an empty string and discards the partial text, so the declared
            // IOException never escapes.
            return "";
        }
    }

    public static void findWebViewAsync(Activity activity, WebViewCallback callback) {
        Logger2.log("getWebView");

        View rootView = activity.findViewById(android.R.id.content);

        // Removing the old handler's queued retry stops its loop before the new search starts.
        Handler handler = pendingFinder;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            pendingFinder = null;
        }

        pendingFinder = new WebViewFinderHandler(activity, (ViewGroup) rootView, callback);

        // An immediate hit calls back at once and queues no message, though the new handler still
        // stays in pendingFinder.
        Object webView = findWebView((ViewGroup) rootView);
        if (webView != null) {
            callback.onWebViewFound(webView);
        } else {
            pendingFinder.sendEmptyMessage(0);
        }
    }

    /**
     * Only IOException is caught; other exceptions thrown by close propagate to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
