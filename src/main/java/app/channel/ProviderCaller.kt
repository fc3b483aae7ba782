package app.channel

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava

import common_tools.toolsset.ishouy.debug.DebugLog

object ProviderCaller {
    
    val tag: String = ProviderCaller::class.java.simpleName

    
    @JvmStatic
    fun callProvider(authority: String?, method: String?, arg: String?, extras: Bundle?): Bundle? {
        if (method != null) {
            try {
                // Uses the plugin core's host context with retryCount 0, so there is a single
                // acquisition attempt; a null method returns null without contacting any provider.
                return callAuthority(authority, KLPluginCoreJava.getInstance().hostContext, method, arg, extras, 0)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return null
    }

    
    /**
     * Returns null for a null Uri, a null context or resolver, or when acquisition throws
     * SecurityException; that null is what drives the retry loop.
     */
    private fun acquireClient(context: Context?, uri: Uri?): ContentProviderClient? {
        var client: ContentProviderClient? = null
        DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient not retry enter " + uri?.authority)
        if (uri != null) {
            try {
                DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient not retry enter context $context")
                client = context?.contentResolver?.acquireUnstableContentProviderClient(uri)
                DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient not retry enter client $client")
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        return client
    }

    
    fun acquireClientWithRetry(context: Context?, uri: Uri?, retryCount: Int): ContentProviderClient? {
        DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient with retry enter " + uri?.authority)
        var acquireClient: ContentProviderClient? = acquireClient(context, uri)
        DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient first client value " + acquireClient + "  " + uri?.authority)
        // For example, retryCount 2 gives at most three attempts and 240 ms of sleep in total, and
        // the loop stops early once a client is obtained.
        if (acquireClient == null) {
            // Retry up to retryCount times, waiting 120 ms before each attempt
            var i = 0
            while (i < retryCount && acquireClient == null) {
                SystemClock.sleep(120L)
                i++
                acquireClient = acquireClient(context, uri)
            }
        }
        DebugLog.debugLogd(tag, "acquireUnstableContentProviderClient " + uri?.authority + " return " + acquireClient)
        return acquireClient
    }

    @Throws(IllegalAccessException::class)
    fun callWithClient(context: Context?, uri: Uri?, method: String, arg: String?, extras: Bundle?, retryCount: Int): Bundle? {
        DebugLog.debugLogd(tag, "callAcquireUnstableContentProviderClient enter $method ${uri?.authority}")
        val client = acquireClientWithRetry(context, uri, retryCount)
        var bundle: Bundle? = null
        try {
            bundle = if (client != null) {
                client.call(method, arg, extras)
            } else {
                throw IllegalAccessException()
            }
            DebugLog.debugLogd(tag, "callAcquireUnstableContentProviderClient return ${uri?.authority}  $method  bd = $bundle")
        } catch (e: RemoteException) {
            throw IllegalAccessException(e.message)
        } finally {
            // Runs on success and on throw, including the no-client case, where releaseClient
            // ignores the null.
            releaseClient(client)
        }
        return bundle
    }

    @Throws(IllegalAccessException::class)
    fun callAuthority(authority: String?, context: Context?, method: String, arg: String?, extras: Bundle?, retryCount: Int): Bundle? {
        DebugLog.debugLogd(tag, "call authority $authority   method = $method")
        return callWithClient(context, Uri.parse("content://$authority"), method, arg, extras, retryCount)
    }

    
    private fun releaseClient(client: ContentProviderClient?) {
        if (client != null) {
            try {
                // ContentProviderClient.close exists from API 24 and earlier levels use release;
                // any exception from either is only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close()
                } else {
                    client.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the context, authority and call parameters for one request. extras starts as an empty
     * Bundle and retryCount as 0, and setMethod returns the builder so calls can be chained.
     */
    class RequestBuilder(private val context: Context, private val authority: String) {
        private var method: String? = null
        private var arg: String? = null
        private val extras = Bundle()
        private var retryCount = 0

        
        fun setMethod(method: String?): RequestBuilder {
            this.method = method
            return this
        }

       
        @Throws(IllegalAccessException::class)
        fun execute(): Bundle? {
            // A null method yields null without any provider call; otherwise an
            // IllegalAccessException from the call propagates to the caller.
            return method?.let { callAuthority(authority, context, it, arg, extras, retryCount) }
        }

        /**
         * Behaves like execute but prints and swallows IllegalAccessException and returns null, so
         * a failure looks the same as a provider returning null.
         */
        fun executeSafely(): Bundle? {
            return try {
                execute()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            }
        }
    }
}
