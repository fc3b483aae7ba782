/*
 * Shows the tools tab: buttons to rate, request a permission, copy a text and open an info dialog.
 * A feed ad is added only when PermissionChecker reports the permission granted. Every string
 * comes from StringCipher at the point of use. Permission requests go through the host activity
 * with ACTION_REQUEST_SHORTCUT, so the result arrives at the activity, not at this fragment.
 */
package com.telsaro.fenshendashi.ui_act.fragments

import cipher.StringCipher
import checks.PermissionChecker
import dialogs.InfoDialog
import dialogs.PermissionDialog
import listeners.DialogListener
import android.content.pm.PackageManager
import android.view.View
import com.telsaro.fenshendashi.databinding.FragmentContactBinding
import com.telsaro.fenshendashi.dse.DaShiSe
import com.telsaro.fenshendashi.model_vm.BlankVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMFragment
import common_tools.toolsset.ishouy.clip.ClipUtils
import common_tools.toolsset.ishouy.display.DensityUtils
import common_tools.toolsset.ishouy.toast.ToastUtils
import openers.LinkOpener
import openers.SettingsOpener

class ToolsFragment : BMVVMFragment<BlankVM, FragmentContactBinding>() {
    override fun onViewLoaded(view: View?) {
        mDataBinding?.rateButton?.setOnClickListener { rateUs() }
        mDataBinding?.permissionButton?.setOnClickListener { requestPermission() }
        mDataBinding?.copyButton?.setOnClickListener { copyTheGroup() }
        mDataBinding?.infoButton?.setOnClickListener { info() }


        val isGranted = PermissionChecker.isGranted(requireActivity())
        // GONE removes the container from layout, so no space is reserved when the ad is not
        // shown.
        mDataBinding?.adContainer?.visibility = if (isGranted) View.VISIBLE else View.GONE
        if (isGranted) {
            // Ad width is the full screen width in pixels, and its height is 200 dp converted with
            // the activity's density.
            DaShiSe.showFeedAd(
                requireActivity(), mDataBinding?.adContainer, DensityUtils.getScreenWidth(),
                DensityUtils.dip2px(requireActivity(), 200.0f)
            )
        }
    }


    /**
     * Kept as a field so the listener callbacks can reach the dialog they belong to.
     */
    var dialog: PermissionDialog? = null

    private fun requestPermission() {
        // When the permission is not yet granted, a dialog explains first and the system request
        // happens only on confirm. Otherwise the request is sent directly.
        if (requireActivity().checkSelfPermission(StringCipher.decrypt("", "")) != PackageManager.PERMISSION_GRANTED) {
            dialog = PermissionDialog(requireActivity())
            dialog?.show()
            dialog?.setMessage(StringCipher.decrypt("", ""))
            dialog?.listener = object : DialogListener {
                override fun onCancel() {
                    dialog?.dismiss()
                }

                override fun onConfirm() {
                    requireActivity().requestPermissions(
                        arrayOf(StringCipher.decrypt("", "")),
                        ACTION_REQUEST_SHORTCUT
                    )
                }
            }
        } else {
            requireActivity().requestPermissions(arrayOf(StringCipher.decrypt("", "")), ACTION_REQUEST_SHORTCUT
            )
        }
    }

    /**
     * Opens the settings page only when gotIt is true. false does nothing.
     */
    fun setPermissionGranted(gotIt: Boolean) {
        if (gotIt) {
            SettingsOpener.open(requireActivity(), StringCipher.decrypt("", ""))
        }
    }

    private fun copyTheGroup() {
        // Copies first, then confirms with a short toast.
        ClipUtils.copyTextToClipboard(
            requireActivity(),
            StringCipher.decrypt("", "")
        )
        ToastUtils.showShort(
            requireActivity(), StringCipher.decrypt("", "")
        )
    }

    private fun rateUs() {
        LinkOpener.open(requireActivity(), StringCipher.decrypt("", ""))
    }

    private fun info() {
        InfoDialog(requireActivity()).show()
    }

    companion object {
        /**
         * Request code that the activity's onRequestPermissionsResult receives for both request
         * paths.
         */
        private const val ACTION_REQUEST_SHORTCUT = 1008622
    }
}
