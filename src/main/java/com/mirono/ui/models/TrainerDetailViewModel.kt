/*
 * Wraps two Firebase library lookups as LiveData: a trainer by id and that trainer's workout
 * programs.
 */
package com.mirono.ui.models

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.mirono.base.BaseViewModel
import com.quanelio.infigroo_firebase_library.api.FireBaseApiManager
import com.quanelio.infigroo_firebase_library.listeners.Failure
import com.quanelio.infigroo_firebase_library.listeners.Success
import com.quanelio.infigroo_firebase_library.models.MironoTrainer
import com.quanelio.infigroo_firebase_library.models.exercises.WorkoutProgram
import timber.log.Timber

class TrainerDetailViewModel (application: Application) : BaseViewModel(application){

    /**
     * Each call builds a new LiveData, so each call starts its own fetch once it is observed.
     */
    fun getTrainerFromId(trainerId: String): LiveData<MironoTrainer> = liveData {
        // On success, a null trainer emits nothing; on failure, an empty MironoTrainer is emitted
        // instead, so observers still get a value.
        when(val result = FireBaseApiManager.getTrainerFromId(trainerId)) {
            is Success -> {
                (result.data as MironoTrainer?)?.let { emit(it) }
                Timber.d(result.msg)
            }
            is Failure -> {
                Timber.e(result.msg)
                emit(MironoTrainer())
            }
        }
    }

    fun getTrainerWorkoutProgramById(trainerId:String) : LiveData<List<WorkoutProgram>?> = liveData {
        when(val result = FireBaseApiManager.getTrainerSpecificWorkoutProgramsById(trainerId)) {
            is Success -> {
                emit(result.data)
                Timber.d(result.msg)
            }
            is Failure -> {
                Timber.e(result.msg)
                // Failure yields an empty list, so by value alone observers cannot tell it apart
                // from a trainer with no programs.
                emit(emptyList())
            }
        }
    }
}
