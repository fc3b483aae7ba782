/*
 * Displays one web page whose title and URL come from intent extras. WebClient keeps every link
 * inside the same WebView, and the back key walks through the WebView's history before leaving the
 * activity.
 */
package com.telsaro.fenshendashi.ui_act

import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.StringDecoder
import com.telsaro.fenshendashi.databinding.ActivityWebBinding
import com.telsaro.fenshendashi.model_vm.SimpleVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity

class WebActivity: BMVVMActivity<SimpleVM, ActivityWebBinding>() {

    /**
     * Loads each requested URL in the same view and returns true, so no link is handed to an
     * outside browser.
     */
    class WebClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun onViewLoaded() {
        mDataBinding?.titleView?.text = intent?.getStringExtra(StringDecoder.decrypt("", ""))
        intent?.getBooleanExtra(StringDecoder.decrypt("", ""), false)
        val url = intent?.getStringExtra(StringDecoder.decrypt("", ""))
        mDataBinding?.iconView?.setOnClickListener {
            onBackPressed()
        }
        mDataBinding?.webView?.webViewClient = WebClient()
        val settings = mDataBinding?.webView?.settings
        // JavaScript is enabled, file access is turned off and zoom is supported.
        settings?.javaScriptEnabled = true
        settings?.allowFileAccess = false
        settings?.setSupportZoom(true)
        // When no URL extra is present, nothing is loaded and only the title is shown.
        url?.also {
            mDataBinding?.webView?.loadUrl(it)
        }
    }

    /**
     * Goes back one page while history exists and closes the activity only when there is none.
     */
    override fun onBackPressed() {
        if(mDataBinding?.webView?.canGoBack() == true) {
            mDataBinding?.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
