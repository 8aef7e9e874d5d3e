/*
 * Casts both elements to MentalHealth and compares their names, so only MentalHealth values can be
 * compared.
 */
package com.quanelio.infigroo_firebase_library.api

import com.quanelio.infigroo_firebase_library.models.mentalhealth.MentalHealth
import kotlin.comparisons.compareValues

// Orders mental health tracks by their name
class AllMentalHealthTracksComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // compareValues places a null name before any non-null name.
        return compareValues((first as MentalHealth).name, (second as MentalHealth).name)
    }
}
