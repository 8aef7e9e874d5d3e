/*
 * Every field is nullable and defaults to null, so an instance can be created with no arguments.
 */
package com.quanelio.infigroo_firebase_library.models

data class FollowedProgramDetail(
    var programId     : String?  = null,

    var weekNumber      : Int?  = null,
    var dayNumber       : Int?  = null,

    var startDay        : String? = null,
)
