package com.telsaro.fenshendashi.ui_act.base.ui

/** Told which tab BMVVMFragmentsActivity has switched to. */
interface OnFragmentTabSelectListener {
    fun onTabSelected(id: Int)
}
