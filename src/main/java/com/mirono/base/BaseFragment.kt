/*
 * Base for fragments that share a start-up order, in which initVariable then loadData run once the
 * view exists. These fragments also take part in the activity's back handling.
 */
package com.mirono.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.mirono.interfaces.ActImpMethods
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), ActImpMethods {

    private var mContext: Context? = null
    val TAG = BaseFragment::class.java.simpleName
    private var mActivity: Activity? = null
    val scope : CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }


    open fun onBackPressed(): Boolean {
        // Returning false by default lets BaseActivity offer the back press to the next fragment
        // or the system.
        return false
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = context as? Activity
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initVariable()
            loadData()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A load still running when the tab is left would reach for the view that is gone.
        scope.cancel()
    }

}
