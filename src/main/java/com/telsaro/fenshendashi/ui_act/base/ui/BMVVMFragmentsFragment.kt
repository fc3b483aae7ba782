/*
 * Switches between child fragments, held by list position, inside a container of this fragment's
 * view. The subclass fills mFragmentLists. selectFragment adds the first choice, or hides the
 * current fragment and shows or adds the next one, in one transaction on the child fragment
 * manager.
 */
package com.telsaro.fenshendashi.ui_act.base.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class BMVVMFragmentsFragment<T:BaseVM,K:ViewDataBinding>: BMVVMFragment<T,K>() {

    abstract fun getFragmentContainerId() : Int
    var mFragmentManager : FragmentManager?=null
    var mFragmentLists = arrayListOf<Fragment>()
    var mSelectedIdx = -1

    /**
     * The child manager is set only here, so an override must call super or selectFragment will
     * commit nothing.
     */
    override fun onViewLoaded(view : View?) {
        mFragmentManager = childFragmentManager
    }

    //If you want to cut tabs, you must manually pass in the corresponding Fragment
    open fun selectFragment(tab: Int) {
        val fragmentTransaction = mFragmentManager?.beginTransaction()
        // An index outside mFragmentLists throws IndexOutOfBoundsException.
        val selectedFragment = mFragmentLists[tab]
        if (selectedFragment != null) {
            when {
                mSelectedIdx==-1 -> {
                    fragmentTransaction?.add(getFragmentContainerId(), selectedFragment)?.show(selectedFragment)
                }
                mSelectedIdx!= tab -> {
                    val from = mFragmentLists[mSelectedIdx]
                    if (from != null) {
                        if (selectedFragment.isAdded) fragmentTransaction?.hide(from)?.show(selectedFragment)
                        else fragmentTransaction?.hide(from)?.add(getFragmentContainerId(), selectedFragment)?.show(selectedFragment)
                    }
                }
            }
            fragmentTransaction?.commit()
            mSelectedIdx = tab
        }
    }

}
