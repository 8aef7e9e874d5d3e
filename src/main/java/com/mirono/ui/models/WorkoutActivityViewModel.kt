/*
 * An Android view model with no state or methods of its own.
 */
package com.mirono.ui.models

import android.app.Application
import com.mirono.base.BaseViewModel

class WorkoutActivityViewModel(application: Application) : BaseViewModel(application){
}
