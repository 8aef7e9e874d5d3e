/*
 * Per-field checks for workout data. Strings pass when isEmpty reports them neither null nor
 * empty, and integers pass when they are non-null and zero or above. The level must equal a
 * Workout.Level constant name.
 */
package com.quanelio.infigroo_firebase_library.helper

import com.quanelio.infigroo_firebase_library.models.exercises.Exercise
import com.quanelio.infigroo_firebase_library.models.exercises.Workout

object ValidationUtils {
    fun isIdValid(id: String?): Boolean {
        return !isEmpty(id)
    }

    fun isNameValid(name:String?):Boolean{
        return !isEmpty(name)
    }

    /**
     * Accepts any value, including null and empty.
     */
    fun isDescriptionValid(desc:String?):Boolean{
        return true
    }

    fun isImageUrlValid(imgUrl: String):Boolean{
        return !isEmpty(imgUrl)
    }

    fun isTotalTimeInMillisValid(totalTimeInMillis:Int?):Boolean{
        // Zero is valid and only null or negative values fail; the set, break-time and count
        // checks below follow the same rule.
        return !(totalTimeInMillis == null || totalTimeInMillis < 0)
    }

    fun isSetsValid(sets:Int?):Boolean{
        return !(sets == null || sets < 0)
    }

    fun isBreakTimeValid(breakTimeInSeconds:Int?):Boolean{
        return !(breakTimeInSeconds == null || breakTimeInSeconds < 0)
    }

    fun isCountValid(count:Int?):Boolean{
        return !(count == null || count < 0)
    }

    fun isExerciseListValid(exercises: List<Exercise>?):Boolean{
        // A null list is invalid, while an empty list returns true.
        return if (exercises == null){
            false
        } else {
            exercises.forEach { exercise ->
                isExerciseValid(exercise)
            }
            true
        }
    }

    fun isExerciseValid(exercise: Exercise){
        //TODO To be implemented
        TODO("To be implemented")
    }

    fun isWeekCountValid(weekCount:String):Boolean{
        return try {
            // toInt throws for non-numeric text or text out of Int range, and that is caught as
            // false. For example, "4" gives true, while "-1" and "four" give false.
            weekCount.toInt() >= 0
        } catch (ex:Exception){
            false
        }

    }

    fun isLevelValid(level: String?): Boolean {
        return if(level != null){
            // Exact, case-sensitive match on the constant name, the same test that
            // enumContains<Workout.Level> performs.
            for (entry in Workout.Level.values()) {
                if(entry.name == level)
                    return true
            }
            false
        }else {
            false
        }
    }

}
