/*
 * Fragment counterpart of the activity base. The binding (type argument 1) is inflated in
 * onCreateView through its static (LayoutInflater, ViewGroup, boolean) method. The view model
 * (type argument 0) is fetched in onViewCreated, just before onViewLoaded receives the view. The
 * binding is created only while mDataBinding is null, so when the view is recreated the same root
 * is returned again.
 */
package com.telsaro.fenshendashi.ui_act.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent
import common_tools.toolsset.ishouy.tools.ClassTypeUtil
import app.config.StringDecoder
import java.lang.reflect.Modifier

abstract class BMVVMFragment<T:BaseVM,Y:ViewBinding>:Fragment() {

    abstract fun onViewLoaded(view : View?)

    var mViewModel : T? = null
    var mDataBinding : Y? = null

    @Suppress("UNCHECKED_CAST")
    private fun getViewBinding(inflater: LayoutInflater, container : ViewGroup?) : Y?{
        return try {
            val clazz = ClassTypeUtil.getClassOrParentGenerics(this, 1)
            // the binding's static factory, by its hidden name or (that name being empty here) by its parameters
            val method = clazz?.declaredMethods?.firstOrNull {
                (it.name == StringDecoder.decode("", "") || Modifier.isStatic(it.modifiers)) &&
                    it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType))
            }
            // attachToParent is false because the fragment manager attaches the returned root to
            // the container itself.
            method?.invoke(null, inflater, container, false) as? Y
        }catch (e : Exception){
            e.printStackTrace()
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mDataBinding==null) mDataBinding = getViewBinding(inflater, container)
        if (mDataBinding is ViewDataBinding) (mDataBinding as? ViewDataBinding)?.setLifecycleOwner(this)
        return mDataBinding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only page start and end are reported here; the agent's activity-level onPause and
        // onResume are not called from the fragment.
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A reflection or provider failure is only printed, so onViewLoaded still runs and
            // mViewModel may be null there.
            if (mViewModel==null) {
                val provider = ViewModelProvider(this)
                val clazz = ClassTypeUtil.getClassOrParentGenerics(this, 0)
                mViewModel = provider.get(clazz as Class<T>)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        onViewLoaded(view)
    }
    
}
