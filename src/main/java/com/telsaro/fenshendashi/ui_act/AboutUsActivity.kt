/*
 * Sets up an about screen once its views load: tapping the logo closes it, long-pressing the icon
 * toggles KLApi.forceLog, the footer shows version and channel, two text views open in-app web
 * pages, and part of the title becomes a tappable link. Every view is reached through the nullable
 * mDataBinding, so each step is skipped when the binding is absent.
 */
package com.telsaro.fenshendashi.ui_act

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.databinding.ActivityAboutUsBinding
import com.telsaro.fenshendashi.model_vm.DefaultVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity
import com.telsaro.runtime.exportd.api.KLApi
import common_tools.toolsset.ishouy.app.AppUtils
import navigation.NavigationHelper
import app.imageloader.AppMetaHelper
import app.imageloader.IntentUtils
import app.config.StringDecoder
import ui.spans.SpanHelper
import app.ads.compat.ReviewManager

class AboutUsActivity : BMVVMActivity<DefaultVM, ActivityAboutUsBinding>() {
    override fun onViewLoaded() {
        mDataBinding?.logoImage?.setOnClickListener {
            finish()
        }
        mDataBinding?.iconImage?.setOnLongClickListener {
            // Each long press flips the flag, so two presses restore it; returning true consumes
            // the long press.
            KLApi.forceLog = !KLApi.forceLog
            true
        }
        mDataBinding?.footerText?.text = "version:${AppUtils.getVersionName(this, this.packageName)} \n channel:${AppMetaHelper.getChannel(this)}${ReviewManager.isReviewEnabled(this)}"
        mDataBinding?.versionText?.setOnClickListener {
            NavigationHelper.openWeb(this, getString(R.string.web_title_primary), StringDecoder.decode("", ""), false)
        }
        mDataBinding?.descriptionText?.setOnClickListener {
            NavigationHelper.openWeb(this, getString(R.string.web_title_secondary), StringDecoder.decode("", ""), false)
        }

        val originalText = resources.getString(R.string.about_link_text)
        val linkText = getString(R.string.about_link_label)
        val start = originalText.indexOf(linkText) // 找到链接文本在原文本中的起始位置
        // The span runs from start to start plus the label length; a label at index 6 with length
        // 4 covers indices 6 to 10.
        val spanned: SpannableStringBuilder = SpanHelper.createSpannedText(originalText, start, start + getString(R.string.about_link_label).length, linkClickListener = object : ClickableSpan() {
            override fun onClick(view: View) {
                IntentUtils.openLink(this@AboutUsActivity, StringDecoder.decode("", ""))
            }
        })
        mDataBinding?.titleText?.text = spanned
        // Without LinkMovementMethod the ClickableSpan gets no taps, so the link would show but do
        // nothing.
        mDataBinding?.titleText?.movementMethod = LinkMovementMethod.getInstance()
    }
}
