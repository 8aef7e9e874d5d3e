/*
 * A serializable week holding DayOfWeek entries. name defaults from order, so order 3 gives "Week
 * 3".
 */
package com.quanelio.infigroo_firebase_library.models.exercises

import java.io.Serializable

data class Week(
    var order:Int?,
    var name:String? = "Week $order",
    var daysList:List<DayOfWeek>? = listOf()
): Serializable {
    constructor() : this(null) {
        // empty constructor
    }
}
