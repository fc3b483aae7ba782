/*
 * Binds one settings switch to a boolean feature flag. The stored value, or false when unset, is
 * loaded into the switch before the listener is attached, and each toggle writes the new state
 * back.
 */
package com.telsaro.fenshendashi.ui_act

import android.view.View
import android.widget.CompoundButton

import app.config.StringDecoder
import app.constants.FeatureFlags

import com.telsaro.fenshendashi.databinding.ActivitySettingBinding
import com.telsaro.fenshendashi.model_vm.PlainVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity

class SettingActivity : BMVVMActivity<PlainVM, ActivitySettingBinding>(){
    override fun onViewLoaded() {
        mDataBinding?.iconView?.setOnClickListener(::onBackClicked)
        // Because isChecked is set before the listener exists, this initial load does not write
        // the flag back.
        mDataBinding?.switchView?.isChecked = FeatureFlags.getBooleanByKey(StringDecoder.decrypt("", ""), false)
        mDataBinding?.switchView?.setOnCheckedChangeListener(::onSwitchToggled)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSwitchToggled(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureFlags.instance.setFlag(StringDecoder.decrypt("", ""), isChecked)
    }
}
