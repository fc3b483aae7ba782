/*
 * View model that declares nothing beyond what BaseVM already provides.
 */
package com.telsaro.fenshendashi.model_vm

import android.app.Application
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM

class EmptyVM(application: Application) : BaseVM(application)
