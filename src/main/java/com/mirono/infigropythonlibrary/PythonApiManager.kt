/*
 * Calls functions of the Python module "main" through Chaquopy and turns their results into Kotlin
 * values. Each method fetches the module, passes the exercise name and pose frames as keyword
 * arguments and reads the returned Python list by position. repCountLock1 and repCountLock2 hold
 * state between rep-count calls: the caller's flags are stored and sent, and the flags that Python
 * returns replace them.
 */
package com.mirono.infigropythonlibrary

import android.util.Log
import com.chaquo.python.Kwarg
import com.chaquo.python.PyObject
import com.chaquo.python.Python

object PythonApiManager {

    /**
     * getRepCount and getExerciseAnalytics write these fields: first the arguments, then the
     * returned flags, which a caller reads to pass into its next call.
     */
    var repCountLock1: Boolean? = false
    var repCountLock2: Boolean? = false

    /**
     * Imports the module once, so the first frame does not wait for it. Python itself is started
     * with the app (MiroNoApp).
     */
    fun init() {
        // Python caches an imported module, so later getModule calls reuse this import.
        Python.getInstance().getModule("main")
    }

    /**
     * DeprecationLevel.ERROR makes any Kotlin call to this method fail to compile.
     */
    @Deprecated("Old API (generates error since 1.0.1)", level = DeprecationLevel.ERROR)
    fun poseAPI(pose_array: Array<Array<FloatArray>>, exName: String): ArrayList<String> {
        val py = Python.getInstance()
        val pyobj = py.getModule("main")

        val pose_data = pose_array

        val main_out =
            pyobj.callAttr("main", Kwarg("ex_name", exName), Kwarg("pose_array", pose_data))
                .asList()
        // The capacity 4 only sets the starting size; the list takes every entry of main_out.
        var pose_out = ArrayList<String>(4)
        for (i in 0 until main_out.size) {
            var temp = main_out.get(i).toString()
            pose_out.add(temp.trim())
        }
        return pose_out
    }

    fun getFeedback(pose_array: ArrayList<Array<FloatArray>>, exName: String): ArrayList<String> {
        val py = Python.getInstance()
        val pyobj = py.getModule("main")

        // An array of the frames is passed rather than the ArrayList itself.
        val pose_data = pose_array.toArray()
        val main_out =
            pyobj.callAttr("get_feedback", Kwarg("ex_name", exName), Kwarg("pose_array", pose_data))
                .asList()
        var pose_out = ArrayList<String>(4)
        // Only the first three entries are read: a shorter result throws IndexOutOfBoundsException
        // and any extra entries are dropped.
        for (i in 0..2) {
            val temp = main_out[i].toString()
            pose_out.add(temp.trim())
        }
        return pose_out
    }

    @Deprecated("Old API (will be removed after 1.1.0)", level = DeprecationLevel.ERROR)
    fun getRepCount(
        pose_array: ArrayList<Array<FloatArray>>,
        exName: String,
        oldRepCountLock1: Boolean,
        oldRepCountLock2: Boolean
    ): Int? {
        val py = Python.getInstance()
        val pyobj = py.getModule("main")

        val pose_data = pose_array.toArray()
        repCountLock1 = oldRepCountLock1
        repCountLock2 = oldRepCountLock2

        val main_out =
            pyobj.callAttr(
                "get_rep_count",
                Kwarg("ex_name", exName),
                Kwarg("pose_array", pose_data),
                Kwarg("rep_count_lock_1", repCountLock1),
                Kwarg("rep_count_lock_2", repCountLock2)
            ).asList()

        Log.d("PyAPI_out", main_out.toString())
        Log.d("PyAPI_repCountLock1", main_out[0].toString())
        Log.d("PyAPI_repCountLock2", main_out[1].toString())
        Log.d("PyAPI_repCount", main_out[2].toString())

        // toBoolean ignores case, so Python's "True" gives true, and a null entry gives false. The
        // count is parsed as a float and then cut to an integer, so "3.0" gives 3 and "2.9" gives
        // 2.
        val newRepCountLock1 = main_out[0]?.toString()?.toBoolean() ?: false
        val newRepCountLock2 = main_out[1]?.toString()?.toBoolean() ?: false
        val newRepCount = main_out[2]?.toString()?.toFloat()?.toInt() ?: 0

        Log.d("PythonApiManager", newRepCountLock1.toString())
        Log.d("PythonApiManager", newRepCountLock2.toString())
        Log.d("PythonApiManager", newRepCount.toString())

        repCountLock1 = newRepCountLock1
        repCountLock2 = newRepCountLock2

        return newRepCount
    }


    fun getExerciseAnalytics(
        pose_array: ArrayList<Array<FloatArray>>,
        exName: String,
        oldRepCountLock1: Boolean,
        oldRepCountLock2: Boolean
    ): ArrayList<Int> {
        val py = Python.getInstance()
        val pyobj = py.getModule("main")

        val pose_data = pose_array.toArray()
        repCountLock1 = oldRepCountLock1
        repCountLock2 = oldRepCountLock2

        val main_out =
            pyobj.callAttr(
                "get_exercise_analytics",
                Kwarg("ex_name", exName),
                Kwarg("pose_array", pose_data),
                Kwarg("rep_count_lock_1", repCountLock1),
                Kwarg("rep_count_lock_2", repCountLock2)
            ).asList()

        // The order of the results differs from getRepCount: count, score, lock1, lock2. A null
        // score becomes 1000, and a string that is not a number throws NumberFormatException.
        val newRepCount = main_out[0]?.toString()?.toFloat()?.toInt() ?: 0
        val newPoseScore = main_out[1]?.toString()?.toFloat()?.toInt() ?: 1000
        val newRepCountLock1 = main_out[2]?.toString()?.toBoolean() ?: false
        val newRepCountLock2 = main_out[3]?.toString()?.toBoolean() ?: false

        Log.e("PyAPI_rep-count", newRepCount.toString())
        Log.e("PyAPI_score-distance", newPoseScore.toString())

        // return -> repetitionCount, distance
        repCountLock1 = newRepCountLock1
        repCountLock2 = newRepCountLock2

        // For a result of ["4.0", "12.7", "False", "True"] the method returns [4, 12] and sets the
        // lock fields to false and true.
        return arrayListOf(newRepCount,newPoseScore)
    }

    fun getEnergyValue(pose_array: ArrayList<Array<FloatArray>>): String {
        val py = Python.getInstance()
        val pyobj = py.getModule("main")

        val pose_data = pose_array.toArray()

        // The Python result is returned as a string without being read as a list.
        val main_out = pyobj.callAttr("get_energy_value", Kwarg("pose_array", pose_data))

        return main_out.toString()
    }
}
