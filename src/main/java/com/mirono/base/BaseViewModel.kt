/*
 * Gives view models a shared LiveData of the MironoUser fetched through FireBaseApiManager.
 */
package com.mirono.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoUser
import timber.log.Timber

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    // Emits the current user, or an empty user when loading fails.

    val mironoUser: LiveData<MironoUser> =liveData {

        // The liveData block starts when the first observer becomes active and is not rerun after
        // it finishes. Later observers therefore get the last emitted user.
        when (val apiResponse = FireBaseApiManager.getMironoUser()) {
            is Success -> {
              emit(apiResponse.data)
            }
            is Failure -> {
                Timber.e(apiResponse.msg)
                emit(MironoUser())
            }
        }
    }
}
