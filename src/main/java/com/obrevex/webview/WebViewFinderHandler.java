/*
 * Runs the retry loop started by WebViewFinder.findWebViewAsync, with each message doing one full
 * search of the saved root view.
 */
package com.obrevex.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.obrevex.util2.Logger2;

/**
 * Searches the view tree again every 600 ms until a WebView is found or the activity is finishing.
 */
public class WebViewFinderHandler extends Handler {
    public final Activity activity;
    public final ViewGroup rootView;
    public final WebViewCallback callback;

    public WebViewFinderHandler(Activity activity, ViewGroup rootView, WebViewCallback callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger2.log("handle getWebView");

        // Returning without queuing another message ends the loop, and the callback is not called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Object webView = WebViewFinder.findWebView(rootView);
        if (webView != null) {
            callback.onWebViewFound(webView);
        } else {
            // Each miss queues exactly one delayed message, so only one retry is pending at a
            // time.
            sendEmptyMessageDelayed(0, 600L);
        }
    }
}
