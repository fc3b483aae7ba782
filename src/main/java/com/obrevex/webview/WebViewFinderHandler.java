/*
 * Polls for a WebView on the thread whose Looper it was created on, since it uses the Handler
 * constructor that takes the current thread's Looper, so it must be built on a thread that has
 * one, such as the main thread.
 */
package com.obrevex.webview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.obrevex.util2.Logger2;

/**
 * Searches the view tree again every 600 ms until a WebView is found.
 */
public class WebViewFinderHandler extends Handler {
    public final ViewGroup rootView;
    public final WebViewCallback callback;

    public WebViewFinderHandler(ViewGroup rootView, WebViewCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger2.log("handle getWebView");

        Object webView = WebViewFinder.findWebView(rootView);
        if (webView != null) {
            callback.onWebViewFound(webView);
        } else {
            // Retries do not stop on their own; only a hit or removeCallbacksAndMessages ends
            // them.
            sendEmptyMessageDelayed(0, 600L);
        }
    }
}
