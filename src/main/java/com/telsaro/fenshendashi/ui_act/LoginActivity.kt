package com.telsaro.fenshendashi.ui_act

import com.telsaro.fenshendashi.databinding.ActivityLoginBinding
import com.telsaro.fenshendashi.model_vm.BareVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity

/** The login screen that the Mine tab opens: it shows its form; no sign-in service stands behind it. */
class LoginActivity : BMVVMActivity<BareVM, ActivityLoginBinding>() {
    override fun onViewLoaded() {
        mDataBinding?.logoImage?.setOnClickListener { finish() }
    }
}
