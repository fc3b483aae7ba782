package com.telsaro.fenshendashi.model_vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telsaro.fenshendashi.net.repository.ReviewRepository
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import kotlinx.coroutines.launch

/**
 * Calls the repository to fetch review data and saves it.
 */
class SplashVM(application: Application) : BaseVM(application) {

    private val repository = ReviewRepository()

    // Fetch reviews and save them
    fun loadReviews() {
        viewModelScope.launch {
            repository.fetchReviewBean().collect(ReviewSaver)
        }
    }
}
