/*
 * Wires the click handlers of this screen through NavigationHelper and ToastUtils: the action
 * button opens login, the third value text opens settings, the fifth value text shows a short
 * toast, and the root scroll view opens About Us.
 */
package com.telsaro.fenshendashi.ui_act.fragments

import android.view.View
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.databinding.FragmentMineBinding
import com.telsaro.fenshendashi.model_vm.MinimalVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMFragment
import common_tools.toolsset.ishouy.toast.ToastUtils
import navigation.NavigationHelper

class MineFragment : BMVVMFragment<MinimalVM, FragmentMineBinding>() {
    override fun onViewLoaded(view: View?) {
        mDataBinding?.actionButton?.setOnClickListener { view ->
            NavigationHelper.openLogin(requireActivity())
        }

        mDataBinding?.fourthValueText?.setOnClickListener { view -> }

        mDataBinding?.fifthValueText?.setOnClickListener { view ->
            ToastUtils.showShort(
                requireActivity(),
                getString(R.string.mine_toast_text)
            )
        }

        // The listener sits on the whole scroll view, so any tap that reaches it, rather than
        // being handled by a child view, opens About Us.
        mDataBinding?.rootScrollView?.setOnClickListener { view ->
            NavigationHelper.openAboutUs(requireActivity())
        }

        mDataBinding?.thirdValueText?.setOnClickListener { view ->
            NavigationHelper.openSettings(requireActivity())
        }
    }

    fun onNoOpClick(view: View) {}

    fun onPlaceholderClick(view: View) {}
}
