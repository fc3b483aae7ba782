/*
 * Lists installable apps in a one-column grid, loading them off the main thread through AppListVM.
 * It returns the chosen app to the caller as a one-item list without its icon. The caller opens it
 * with start and reads the result in onActivityResult under its own request code.
 */
package com.telsaro.fenshendashi.ui_act

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config.StringDecoder
import com.telsaro.fenshendashi.databinding.ActivityPhonesAppBinding
import com.telsaro.fenshendashi.home.adapters.PhoneAppListAdapter
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon
import com.telsaro.fenshendashi.model_vm.AppListVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.AppSelectListener

/** The device's launchable apps; the one picked goes back to the caller, which installs it as a clone. */
class PhonesAppActivity : BMVVMActivity<AppListVM, ActivityPhonesAppBinding>() {

    override fun onViewLoaded() {
        mDataBinding?.iconView?.setOnClickListener { finish() }
        val adapter = PhoneAppListAdapter(this)
        adapter.setListener(object : AppSelectListener {
            override fun onAppSelected(app: AppInfoToBeInstall?) {
                val apps = arrayListOf<AppInfoToBeInstallWithoutIcon>()
                // A null selection still returns RESULT_OK, with an empty list.
                app?.let { apps.add(it.toWithoutIcon()) }
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra(StringDecoder.decrypt("", ""), apps))
                finish()
            }
        })
        // A span count of 1 makes the staggered grid a plain vertical list.
        mDataBinding?.recyclerView?.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        mDataBinding?.recyclerView?.adapter = adapter
        lifecycleScope.launch {
            // Loading runs on IO, and the lines after it run back on the main thread once it
            // finishes. The whole job is cancelled with the activity.
            withContext(Dispatchers.IO) { mViewModel?.loadInstallableApps(this@PhonesAppActivity) }
            mDataBinding?.progressBar?.visibility = View.GONE
            adapter.setModels(mViewModel?.appList)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, PhonesAppActivity::class.java), requestCode)
        }
    }
}
