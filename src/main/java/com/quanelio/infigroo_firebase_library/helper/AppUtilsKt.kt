/*
 * Extension helpers that turn millisecond counts into readable or rounded times and sum nullable
 * numeric fields.
 */
package com.quanelio.infigroo_firebase_library.helper

import java.util.Locale
import kotlin.math.floor

/**
 * Input is milliseconds and hours are dropped: 3,725,000 ms is 3725 s, which gives "2 min 5 sec".
 */
fun Int.getMinSec(): String {
    val seconds: Int = this / 1000
    val sec = seconds % 60
    val min = seconds / 60 % 60

    var result = ""
    if (min > 0)
        result += "$min min "
    if (sec > 0)
        result += "$sec sec"
    if (min == 0 && sec == 0)
        result = "0 sec"

    return result
}

fun Double?.getSinglePrecision(): Double {
    // A fixed locale keeps '.' as decimal separator so the text parses back
    return String.format(Locale.US, "%.1f", (this ?: 0.0)).toDouble()
}

fun Int?.getFloorTime(): Int? {
    this?.let {
        // Adds only 500 ms before flooring to whole minutes: 119,600 becomes 120,000, while
        // 119,400 becomes 60,000.
        val m = floor((it.toDouble() + 500) / 60000)
        return (m * 60000).toInt()
    }
    return null
}

/**
 * Null selector results count as zero, so the returned sum is never null despite the nullable
 * type.
 */
inline fun <T> Iterable<T>.sumBy(selector: (T) -> Long?): Long? {
    var sum: Long = 0L
    for (element in this) {
        sum += selector(element) ?: 0L
    }
    return sum
}

inline fun <T> Iterable<T>.sumByDouble(selector: (T) -> Double?): Double? {
    var sum = 0.0
    for (element in this) {
        sum += selector(element) ?: 0.0
    }
    return sum
}
