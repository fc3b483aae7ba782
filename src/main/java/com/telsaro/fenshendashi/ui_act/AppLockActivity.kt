/*
 * Shows a numeric keypad that sets, changes or checks a stored app password, depending on the
 * integer mode passed in the launch intent. onViewLoaded reads the mode, switches from set mode
 * (0) to change mode (2) when a password is already stored, and then binds every key to onKeyClick
 * with that final mode. Digits build up the entry in label15Text, label14Text serves as the prompt
 * and status line, and the confirm key runs the logic for the current mode. The passcode field
 * carries state between confirm presses: the first entry in set mode, or a marker that the old
 * password was verified in change mode.
 */
package com.telsaro.fenshendashi.ui_act

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import app.config.StringDecoder
import app.constants.FeatureFlags
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.databinding.ActivityAppLockBinding
import com.telsaro.fenshendashi.model_vm.DefaultVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity
import common_tools.toolsset.ishouy.toast.ToastUtils

/**
 * 应用锁定界面
 * 数字锁屏
 * */
class AppLockActivity : BMVVMActivity<DefaultVM,ActivityAppLockBinding>() {

    // 声明Vibrator对象
    var vibrator: Vibrator? = null

    /**
     * Empty means no earlier step has been completed. In mode 0 it holds the first entry waiting
     * to be repeated, and in mode 2 a non-empty value means the old password was accepted.
     */
    var passcode: String = ""

    override fun onViewLoaded() {

        mDataBinding?.lockIcon?.setOnClickListener { onCancelClick(this@AppLockActivity, it) }

        // A missing extra defaults to 0, the set-password mode.
        var mode: Int = intent.getIntExtra(EXTRA_MODE, 0)

        when (mode) {
            0 -> {
                val password: String? = FeatureFlags.getString(StringDecoder.decrypt("", ""), "")

                // A null or empty stored value counts as no password, so the screen stays in plain
                // set mode.
                if (password == null || password.isEmpty()) {
                    mDataBinding?.promptText?.text = getString(R.string.please_enter_password)
                } else {
                    // 已有密码时改为修改密码模式
                    mDataBinding?.label14Text?.text = getString(R.string.enter_old_password)
                    mDataBinding?.promptText?.text = getString(R.string.change_password)
                    // The mode must be reassigned before the bindKey calls below, because each
                    // listener captures the value it is given. Binding first would leave every key
                    // in mode 0, which would overwrite the password without checking the old one.
                    mode = 2
                }
            }

            1 -> {
                // Verification mode hides the header bar and switches to dark status bar icons.
                mDataBinding?.headerBar?.visibility = View.GONE
                setLightStatusBar(true)
            }

        }

        // The digit keys and the confirm, clear and delete keys all share this listener, and
        // onKeyClick chooses a branch by view id.
        bindKey(mDataBinding?.label1Text, mode)
        bindKey(mDataBinding?.label2Text, mode)
        bindKey(mDataBinding?.label9Text, mode)
        bindKey(mDataBinding?.label3Text, mode)
        bindKey(mDataBinding?.label16Text, mode)
        bindKey(mDataBinding?.label4Text, mode)
        bindKey(mDataBinding?.label11Text, mode)
        bindKey(mDataBinding?.label10Text, mode)
        bindKey(mDataBinding?.label7Text, mode)
        bindKey(mDataBinding?.label6Text, mode)
        bindKey(mDataBinding?.label17Text, mode)
        bindKey(mDataBinding?.label8Text, mode)
        bindKey(mDataBinding?.label13Text, mode)
        bindKey(mDataBinding?.footerText, mode)
        bindKey(mDataBinding?.label18Text, mode)

        bindKey(mDataBinding?.titleText, mode)
        bindKey(mDataBinding?.actionText, mode)
        bindKey(mDataBinding?.label5Text, mode)
        bindKey(mDataBinding?.label12Text, mode)

        passcode = ""
    }

    /**
     * Null views are skipped, so a layout without one of these views still binds the rest.
     */
    fun bindKey(view: TextView?, mode: Int) {
        if (view != null) {
            view.setOnClickListener { clicked -> onKeyClick(this, view, mode, clicked) }
        }
    }

    /**
     * 设置浅色状态栏，让状态栏的图标和文字变成深色。
     *
     * @param lightStatusBar 传入true，表示浅色状态栏，false表示深色状态栏
     */
    fun setLightStatusBar(lightStatusBar: Boolean) {
        //获取当前窗口的装饰视图，可以通过装饰视图来设置窗口的界面属性
        val decoderView = window.decorView
        //先获得装饰视图的当前界面属性值vis
        var vis = decoderView.systemUiVisibility
        // OR sets only the light status bar bit, and AND with the inverse clears only that bit, so
        // the other system UI flags are kept.
        if (lightStatusBar) {
            // 定义要设置的标志位，它会对vis做处理，设置状态栏为浅色。
            vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            //反之，将vis相应的标志位置为深色
            vis = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        //通过修改后的vis值，来设置装饰视图的界面属性
        decoderView.systemUiVisibility = vis
    }


    //点击效果
    fun vibrate(milliseconds: Long) {
        // The service is looked up once and cached. The nullable cast means a missing service
        // leaves vibrator null, and the call below then does nothing.
        if (vibrator == null) {
            // 获取Vibrator服务
            vibrator = getSystemService(StringDecoder.decrypt("", "")) as Vibrator?
        }
        // 触发震动
        vibrator?.vibrate(milliseconds)
    }

    /**
     * Only the status text is cleared. Its color stays as last set until the next prompt sets it
     * again.
     */
    private fun clearDisplay(activity: AppLockActivity) {
        activity.mDataBinding?.label14Text?.text = ""
    }

    private fun clearDisplayDelayed(activity: AppLockActivity) {
        activity.mDataBinding?.label14Text?.text = ""
    }

    private fun clearDisplayAfterError(activity: AppLockActivity) {
        activity.mDataBinding?.label14Text?.text = ""
    }

    private fun onKeyClick(activity: AppLockActivity,view: TextView, mode: Int,inView:View) {

        when(inView.id){
            R.id.key_confirm ->{
                activity.vibrate(200L)

                val text = activity.mDataBinding?.label15Text?.text.toString()

                if (text.isEmpty()) {
                    ToastUtils.showShort(activity, activity.getString(R.string.please_enter_password))
                    return
                }

                // For example, "123" is rejected here, while "1234" passes on to the mode logic.
                if (text.length < 4) {
                    ToastUtils.showShort(activity, activity.getString(R.string.password_too_short))
                    return
                }

                when (mode) {
                    // 设置密码
                    0 -> {
                        // Setting a password takes two confirms. The first entry is kept in
                        // passcode, and the second must match it before the password is saved.
                        if (activity.passcode.isNotEmpty()) {
                            if (activity.passcode.contentEquals(text)) {
                                FeatureFlags.putString(StringDecoder.decrypt("", ""), text)
                                ToastUtils.showShort(activity, activity.getString(R.string.password_set))

                                activity.finish()
                            } else {
                                // On a mismatch both entries are discarded, so the user starts
                                // again from the first entry.
                                activity.passcode = ""
                                activity.mDataBinding?.label15Text?.text = ""

                                //提示错误
                                activity.mDataBinding?.label14Text?.setTextColor(activity.getColor(R.color.color_error))
                                activity.mDataBinding?.label14Text?.text = activity.getString(R.string.password_mismatch)

                                // The error text is cleared 3000 ms later. The callback is posted
                                // on the key view, so it runs on the UI thread.
                                inView.postDelayed({ activity.clearDisplay(activity) }, 3000)
                            }
                        } else {
                            activity.passcode = text

                            activity.mDataBinding?.label14Text?.setTextColor(activity.getColor(R.color.color_hint))
                            activity.mDataBinding?.label14Text?.text = activity.getString(R.string.confirm_password)

                            activity.mDataBinding?.label15Text?.text = ""
                        }
                    }

                    // 修改密码
                    2 -> {
                        // Once the old password is verified, the next entry of four or more digits
                        // is saved as the new password at once.
                        if (activity.passcode.isNotEmpty()) {
                            FeatureFlags.putString(StringDecoder.decrypt("", ""), text)
                            ToastUtils.showShort(activity, activity.getString(R.string.password_changed))

                            activity.finish()
                        } else {
                            // The entry is compared with the stored password. Empty input never
                            // reaches this point because it was rejected above.
                            if (text.contentEquals(FeatureFlags.getString( StringDecoder.decrypt("", ""), ""))) {
                                activity.passcode = text

                                activity.mDataBinding?.label15Text?.text = ""
                                activity.mDataBinding?.label14Text?.setTextColor(activity.getColor(R.color.color_hint))
                                activity.mDataBinding?.label14Text?.text = activity.getString(R.string.enter_new_password)
                            } else {
                                activity.mDataBinding?.label15Text?.text = ""
                                //提示错误
                                activity.mDataBinding?.label14Text?.setTextColor(activity.getColor(R.color.color_error))
                                activity.mDataBinding?.label14Text?.text = activity.getString(R.string.wrong_password)
                                inView.postDelayed({ activity.clearDisplayDelayed(activity) }, 3000)
                            }
                        }
                    }

                    // 验证密码
                    1 -> {
                        // On a match the main screen opens and this activity finishes, so pressing
                        // back does not return to the lock screen.
                        if (text.contentEquals(FeatureFlags.getString( StringDecoder.decrypt("", ""), ""))) {
                            //主页面
                            MainActivity.start(activity)
                            activity.finish()
                        } else {
                            //如果密码错误，清除输入区域中的所有内容
                            activity.mDataBinding?.label15Text?.text = ""
                            //提示错误
                            activity.mDataBinding?.label14Text?.setTextColor(activity.getColor(R.color.color_error))
                            activity.mDataBinding?.label14Text?.text = activity.getString(R.string.wrong_password)

                            inView.postDelayed({ activity.clearDisplayAfterError(activity) }, 3000)
                        }
                    }
                }

            }
            R.id.key_clear ->{
                activity.mDataBinding?.label15Text?.text = ""
            }
            R.id.key_delete ->{
                val text: CharSequence? = activity.mDataBinding?.label15Text?.text

                if (text == null || text.isEmpty()) {
                    return
                }

                // Drops the last character, so "1234" becomes "123". Empty input returns early, so
                // the subsequence end is never negative.
                activity.mDataBinding?.label15Text?.text = text.subSequence(0, text.length - 1)
            }
            else ->{
                val text: CharSequence? = activity.mDataBinding?.label15Text?.text

                // Appends the tapped key's label to the current entry. The shown code sets no
                // upper limit on length.
                val input: String = text.toString() + view.text

                activity.mDataBinding?.label15Text?.text = input
            }

        }
    }

    //取消解锁
    private fun onCancelClick(activity:AppLockActivity,view: View) {
        // The lock icon simply closes the screen without saving anything or opening the main
        // screen.
        activity.finish()
    }


    companion object Launcher {

        @JvmField
        val EXTRA_MODE: String = StringDecoder.decrypt("", "")

        /**
         *  锁定
         */
        fun start(activity: Activity?, mode: Int) {
            // A null activity starts nothing. Callers pass 0 to set or change the password and 1
            // to verify it.
            activity?.startActivity(
                Intent(activity, AppLockActivity::class.java)
                     .putExtra(EXTRA_MODE, mode)
            )
        }

    }

}
