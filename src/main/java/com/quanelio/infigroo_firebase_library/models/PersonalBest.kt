/*
 * Pairs an exercise id with a count and Timestamp, all nullable.
 */
package com.quanelio.infigroo_firebase_library.models

import com.google.firebase.Timestamp

data class PersonalBest(
    var exerciseId: String? = null,
    var count: Int? = null,
    var time: Timestamp? = null,
)
