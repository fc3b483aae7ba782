package com.telsaro.fenshendashi.ui_act.base.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Base of the screens' view models (BMVVMActivity/BMVVMFragment create them by their type). */
open class BaseVM(application: Application) : AndroidViewModel(application)
