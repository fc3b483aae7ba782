/*
 * Builds an activity's view binding and view model by reflection on its generic type arguments,
 * lets content draw behind a transparent status bar, and reports each visible period to the
 * analytics agent. In onCreate the binding class (type argument 1) is inflated through its static
 * single-LayoutInflater method, and its root becomes the content view. The view model class (type
 * argument 0) is then fetched from ViewModelProvider, and onViewLoaded runs last so subclasses
 * find both fields set.
 */
package com.telsaro.fenshendashi.ui_act.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent
import common_tools.toolsset.ishouy.tools.ClassTypeUtil
import app.config.StringDecoder
import java.lang.reflect.Modifier

abstract class BMVVMActivity<T:BaseVM,K:ViewBinding>:AppCompatActivity() {

    abstract fun onViewLoaded()

    var mViewModel : T? = null
    var mDataBinding : K? = null

    @Suppress("UNCHECKED_CAST")
    private fun getViewBinding() : K?{
            return try {
                // Index 1 selects K, the binding type, from the generic arguments of this class or
                // a superclass.
                val clazz = ClassTypeUtil.getClassOrParentGenerics(this, 1)
                // the binding's static factory, by its hidden name or (that name being empty here) by its parameters
                val method = clazz?.declaredMethods?.firstOrNull {
                    (it.name == StringDecoder.decode("", "") || Modifier.isStatic(it.modifiers)) &&
                        it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
                }
                // The receiver is null because the method is static; if no method matched or the
                // result is not a K, the binding stays null.
                method?.invoke(null, layoutInflater) as? K
            }catch (e : Exception){
                e.printStackTrace()
                null
            }
        }


    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor= Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The binding is created only while the field is null, so a subclass that assigns
        // mDataBinding before super.onCreate keeps its own binding; the same holds for mViewModel.
        if (mDataBinding==null) mDataBinding = getViewBinding()

        // Data-binding layouts need a lifecycle owner for LiveData expressions to refresh; plain
        // view bindings skip this step.
        if (mDataBinding is ViewDataBinding) (mDataBinding as? ViewDataBinding)?.setLifecycleOwner(this)
        setContentView(mDataBinding?.root)

        val clazz = ClassTypeUtil.getClassOrParentGenerics(this, 0)
        if (mViewModel==null) {
            val provider = ViewModelProvider(this)
            mViewModel = provider.get(clazz as Class<T>)
        }

        onViewLoaded()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume to bracket the page under the runtime subclass's simple name,
        // so each screen is reported separately.
        MobclickAgent.onPause(this)
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

}
