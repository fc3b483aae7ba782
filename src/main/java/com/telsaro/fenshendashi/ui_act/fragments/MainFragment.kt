/*
 * Shows installed plugin apps in a three-column grid and handles taps on them. onViewLoaded builds
 * the grid, the adapter and its listeners, and asks the view model for config. It then waits on an
 * IO coroutine until KLApi reports that the core has started. After that it hands over to
 * initAfterCoreStarted on the main thread, which loads the installed plugins, wires the two header
 * images and decides whether the content frame is shown. insertPlugin adds a new entry while
 * keeping the list ordered by userId.
 */
package com.telsaro.fenshendashi.ui_act.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.compat.ReviewManager
import app.callback2.PluginInstallListener
import app.config.StringDecoder
import app.decoration.GridSpacingItemDecoration
import app.install.list.PluginListAdapter
import app.picture.PhonesPictureManager
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.databinding.FragmentMainBinding
import com.telsaro.fenshendashi.dialog.MorePopupWindow
import com.telsaro.fenshendashi.dialog.PluginMenuDialog
import com.telsaro.fenshendashi.dse.DaShiSe
import com.telsaro.fenshendashi.home.models.PluginAddBtn
import com.telsaro.fenshendashi.model_vm.MainFragmentVM
import com.telsaro.fenshendashi.ui_act.LoadingAppActivity
import com.telsaro.fenshendashi.ui_act.PhonesAppActivity
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMFragment
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.umeng.analytics.MobclickAgent
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.display.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainFragment : BMVVMFragment<MainFragmentVM, FragmentMainBinding>() {
    
    val logTag = StringDecoder.decrypt("", "")
    var adapter: PluginListAdapter? = null
    /**
     * Created in onCreate and passed to every PluginMenuDialog opened from the grid.
     */
    var pluginHost: PhonesPictureManager? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pluginHost = PhonesPictureManager.create(this)
    }

    fun onEmptyAction() {
     }


 
    /**
     * Inserts before the first entry whose userId is larger, treating a null userId as 0, so with
     * userIds 0, 2 and 5 a new entry with userId 3 lands at index 2. When no entry is larger, it
     * goes at pluginCount() - 1, just ahead of the last entry. A null info changes nothing.
     */
    fun insertPlugin(info: InstalledPluginAppInfo?) {
        val list = adapter?.plugins
        var insertIndex = -1
        if (list != null) {
            for (i in list.indices) {
                val plugin = list[i]
                if ((plugin?.userId ?: 0) > (info?.userId ?: 0)) {
                    insertIndex = i
                    break
                }
            }
        }
        if (info != null) {
            if (insertIndex != -1) {
                adapter?.addPluginAt(insertIndex, info)
            } else {
                adapter?.addPluginAt((adapter?.pluginCount() ?: 1) - 1, info)
            }
            // Scrolls to the inserted index when one was found, otherwise to the last position of
            // the list as it is after insertion.
            mDataBinding?.recyclerView?.scrollToPosition(if (insertIndex == -1) (adapter?.plugins?.size ?: 0) - 1 else insertIndex)
        }
    }

    fun onNoOpClick(view: View) {}

    fun onPlaceholderClick(view: View) {}

    /**
     * Touches views, so it must run on the main thread; onViewLoaded calls it only after the core
     * has started, by which time adapter has already been assigned.
     */
    fun initAfterCoreStarted() {
        DebugLog.debugLogd(logTag, StringDecoder.decrypt("", ""))
        adapter?.let { mViewModel?.loadInstalledPlugins(requireActivity(), it) }
        mDataBinding?.firstImage?.setOnClickListener { view: View? ->
                PhonesAppActivity.start(requireActivity(), 1086118)
            }

        mDataBinding?.secondImage?.setOnClickListener { view: View? ->
                MorePopupWindow(getActivity()).showAsDropDown(view)
            }

        DaShiSe.initSdk(requireActivity())
        // Shows the content frame only if the adapter holds more than one entry at this point and
        // ReviewManager allows it; a null list counts as 0. The frame then gets the full screen
        // width and a height of 180 dp.
        if (adapter?.plugins?.size ?: 0 > 1  && ReviewManager.shouldShowMainFree(
                requireActivity()
            )
        ) {
            mDataBinding?.contentFrame?. setVisibility(View.VISIBLE)
            DaShiSe.smfm(
                requireActivity(), mDataBinding?.contentFrame,
                DensityUtils.getScreenWidth(),
                DensityUtils.dip2px(requireActivity(), 180f)
            )
        } else {
            mDataBinding?.contentFrame?. setVisibility(View.GONE)
        }
        mDataBinding?.bottomLayout?.setVisibility(View.GONE)
        DebugLog.debugLogd(logTag, StringDecoder.decrypt("", ""))
    }

    override fun onViewLoaded(view: View?) {
        mDataBinding?.bottomLayout?.setOnClickListener { v: View? -> }
        mDataBinding?.recyclerView?.setHasFixedSize(true)

        // The span count of 3 here must match the 3 given to GridSpacingItemDecoration below,
        // which draws 1 dp lines in grid_divider_color.
        mDataBinding?.recyclerView?.setLayoutManager(GridLayoutManager(requireActivity(), 3))
        adapter = PluginListAdapter(requireActivity())
        mDataBinding?.recyclerView?.setAdapter(adapter)

        mDataBinding?.recyclerView?.addItemDecoration(GridSpacingItemDecoration(3,
            resources.getColor(R.color.grid_divider_color), DensityUtils.dip2px(requireActivity(), 1f)))
        adapter?.actionListener = object : PluginListAdapter.PluginActionListener {
            override fun onPluginClick(position: Int, info: InstalledPluginAppInfo?) {
                PluginMenuDialog(
                        pluginHost,
                        requireActivity(),
                        info,
                        object : PluginInstallListener {
                            // These callbacks keep the grid in step with the dialog: start and
                            // error redraw the tapped cell, and a finished install removes the
                            // returned entry from the list.
                            override fun onStart() {
                                adapter?.notifyItemChanged(position)
                            }

                            override fun onInstalled(installed: InstalledPluginAppInfo?) {
                                adapter?.removePlugin(installed)
                            }

                            override fun onError(message: String) {
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    ).show()
            }

            override fun onPluginAction(position: Int, info: InstalledPluginAppInfo?) {
                // The add-button entry opens PhonesAppActivity instead of launching a plugin.
                if (info is PluginAddBtn) {
                    PhonesAppActivity.start(requireActivity(), 1086118)
                    MobclickAgent.onEvent(
                        requireActivity(),
                        StringDecoder.decrypt("", "")
                    )
                } else {
                    // The analytics call sits inside try so that a failure there never stops the
                    // launch below.
                    try {
                        MobclickAgent.onEvent(
                            context,
                            StringDecoder.decrypt("", "")
                            , info?.packageName + " " + info?.pluginName
                        )
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }

                    // A missing userId is passed on as -1.
                    LoadingAppActivity.start(
                        requireActivity(), info?.packageName,
                        info?.userId ?: -1, info?.pluginName
                    )
                }
            }
        }

        mViewModel?.loadConfig()
        // Runs the wait on an IO thread so the main thread stays free while the core starts.
        lifecycleScope.launch(Dispatchers.IO) {
            DebugLog.debugLogd(logTag, StringDecoder.decrypt("", ""))
            // Busy-waits until the plugin core has started
            while (!KLApi.isCoreStarted()) {
                
            }
            DebugLog.debugLogd(logTag, StringDecoder.decrypt("", ""))
            //切换主线程去做ui的事情
           lifecycleScope.launch(Dispatchers.Main) {
               initAfterCoreStarted()
            }
        }
    }
}
