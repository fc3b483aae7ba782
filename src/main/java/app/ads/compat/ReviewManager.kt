/*
 * Decides, per install channel, whether review mode is on and whether each splash or free surface
 * may show. The decision uses a JSON list of ReviewBean entries read through FeatureFlags. Every
 * query starts with findChannelReview, which parses that list with Gson and returns the entry
 * whose channel equals AppMetaHelper's channel, or null. The shouldShow methods return false when
 * the matched entry turns its own flag off, and otherwise return the inverse of isReviewEnabled,
 * so no match means review off and every surface shown. Nothing is cached in the object, so each
 * call reads and parses the JSON again.
 */
package app.ads.compat

import android.content.Context
import android.text.TextUtils
import app.config.StringDecoder
import app.constants.FeatureFlags
import app.imageloader.AppMetaHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telsaro.fenshendashi.model.ReviewBean

object ReviewManager {

    /**
     * The subclass keeps the generic list type at runtime, so Gson builds ReviewBean elements
     * rather than plain maps.
     */
    private class ReviewListToken : TypeToken<MutableList<ReviewBean>>()

    fun isReviewEnabled(context: Context): Boolean {
        val itemMatched = findChannelReview(context)
        /**
         * No matched entry, including after a parse failure, counts as not in review.
         */
        return itemMatched != null && itemMatched.review
    }

    fun shouldShowHostSplash(context: Context): Boolean {
        val itemMatched = findChannelReview(context)
        if (itemMatched != null && !itemMatched.showHostSplash) {
            return false
        }
        // Example: an entry with showHostSplash true and review true gives false, and no entry at
        // all gives true; findChannelReview runs a second time inside isReviewEnabled.
        return !isReviewEnabled(context)
    }

    fun shouldShowPluginSplash(context: Context): Boolean {
        val itemMatched = findChannelReview(context)
        if (itemMatched != null && !itemMatched.showPluginSplash) {
            return false
        }
        return !isReviewEnabled(context)
    }

    fun shouldShowMainFree(context: Context): Boolean {
        val itemMatched = findChannelReview(context)
        if (itemMatched != null && !itemMatched.showMainFree) {
            return false
        }
        return !isReviewEnabled(context)
    }

    fun shouldShowContactFree(context: Context): Boolean {
        val itemMatched = findChannelReview(context)
        if (itemMatched != null && !itemMatched.showContactFree) {
            return false
        }
        return !isReviewEnabled(context)
    }

    // Returns the cached review entry whose channel matches this install's channel.
    fun findChannelReview(context: Context): ReviewBean? {
        try {
            val cachedJson = FeatureFlags.getString(
                StringDecoder.decrypt("", ""),
                StringDecoder.decrypt("", "")
            )
            val currentChannel = AppMetaHelper.getChannel(context)
            if (cachedJson != null) {
                val reviewList = Gson().fromJson<MutableList<ReviewBean>?>(
                    cachedJson,
                    ReviewListToken().type
                )
                // A null or empty current channel matches nothing. When several entries share the
                // channel, the first one in list order wins.
                reviewList?.forEach { item ->
                    if (!currentChannel.isNullOrEmpty() &&
                        TextUtils.equals(currentChannel, item.channel)
                    ) {
                        return item
                    }
                }
            }
        } catch (thr: Throwable) {
            // Any failure while reading or parsing is printed and ends in the null result below.
            thr.printStackTrace()
        }
        return null
    }

}
