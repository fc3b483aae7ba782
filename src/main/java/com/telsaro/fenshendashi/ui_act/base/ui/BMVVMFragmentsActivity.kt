/*
 * Switches between tab fragments hosted in one container of an activity. selectedTab creates the
 * fragment for a tab id on first use through addNewFragment and caches it in mFragmentLists.
 * startFraChange then adds it on the very first selection; otherwise it hides the current fragment
 * and shows or adds the new one in a single transaction. After a switch, mSelectedTab holds the
 * new id and the registered listener is told.
 */
package com.telsaro.fenshendashi.ui_act.base.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.config.StringDecoder

abstract class BMVVMFragmentsActivity<T : BaseVM, K : ViewBinding> : BMVVMActivity<T, K>() {

    private val mFragmentManager by lazy { supportFragmentManager }
    private var mOnFragmentTabSelectListener : OnFragmentTabSelectListener?=null
    /**
     * Keyed by tab id, not position. A null entry means the fragment is not created yet, and a
     * null returned by addNewFragment is retried on the next selection.
     */
    var mFragmentLists : HashMap<Int, Fragment?> = hashMapOf()
    private var mSelectedTab = -1

    abstract fun addNewFragment(tab: Int): Fragment?
    abstract fun getFragmentFrameLayoutId(): Int


    fun selectedTab(id: Int) {
        val fragment = getSelectFragment(id)
        if (fragment != null) {
            startFraChange(id, fragment)
        }
    }

    fun selectedTab(id: Int, bundle: Bundle?) {
        val fragment = getSelectFragment(id)
        if (fragment != null) {
            if (bundle != null) fragment.arguments = bundle
            startFraChange(id, fragment)
        }
    }

    private fun getSelectFragment(tab: Int): Fragment? {
        if (mFragmentLists[tab] == null) mFragmentLists[tab] = addNewFragment(tab)
        return mFragmentLists[tab]
    }

    fun getFragment(idx: Int): Fragment? {
        // This compares idx with the entry count, not with the keys: with tabs 0 and 5 cached,
        // size is 2, so getFragment(5) returns null.
        return if (idx < mFragmentLists.size) mFragmentLists[idx]
        else null
    }

    fun getSelectedTab(): Int {
        return mSelectedTab
    }

    private fun resetTabId(id: Int) {
        mSelectedTab = id
        // mSelectedTab is set first, so a listener that calls getSelectedTab sees the new id.
        if (mOnFragmentTabSelectListener != null) mOnFragmentTabSelectListener?.onTabSelected(id)
    }

    private fun startFraChange(id: Int, selectedFragment : Fragment) {

        val fragmentTransaction = mFragmentManager.beginTransaction()
        /* mSelectedTab 为 -1 表示尚未选中任何 Tab */
        if (mSelectedTab == -1)  {
            fragmentTransaction.add(getFragmentFrameLayoutId(), selectedFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
        else {
            /* 当选中Tab与当前Tab时 return */
            if (id == mSelectedTab) return
            if (selectedFragment.isAdded) {

                /* Fragment已经被添加到FragmentManager中 */
                val frag = mFragmentLists[mSelectedTab]
                if (frag != null) fragmentTransaction.hide(frag).show(selectedFragment)

            }else{

                val frag = mFragmentLists[mSelectedTab]
                if (frag != null) fragmentTransaction.hide(frag).add(getFragmentFrameLayoutId(), selectedFragment)

            }
            fragmentTransaction.commit()
        }
        resetTabId(id)
    }

    companion object {
        @JvmField
        val EXTRA_SUB_FRAGMENT: String = StringDecoder.decode("", "")
    }

    fun getSubFragmentTab(): Int {
        return if (intent.hasExtra(EXTRA_SUB_FRAGMENT)) intent.getIntExtra(EXTRA_SUB_FRAGMENT, 0)
        else 0
    }

    fun registerTabSelectedListener(listener: OnFragmentTabSelectListener?) { this.mOnFragmentTabSelectListener = listener }

}
