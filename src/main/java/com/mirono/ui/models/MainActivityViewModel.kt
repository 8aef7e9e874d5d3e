/*
 * Exposes the minimum version value from the Firebase library as LiveData, and falls back to 0.0
 * when the fetch fails.
 */
package com.mirono.ui.models

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.mirono.base.BaseViewModel
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import timber.log.Timber

class MainActivityViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The liveData builder runs this fetch once the value has an active observer, and it emits one
     * value on either branch.
     */
    val minVersionValue: LiveData<Double> = liveData {
        when(val result = FireBaseApiManager.getMinVersionValue()) {
            is Success -> {
                emit(result.data as Double)
            }
            is Failure -> {
                Timber.e(result.msg)
                // Failure still emits, so observers always receive a number.
                emit(0.0)
            }
        }
    }

}
