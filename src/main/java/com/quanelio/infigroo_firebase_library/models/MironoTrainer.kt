/*
 * Serializable trainer record that converts to and from a string-keyed map, storing each property
 * under a key with the same name.
 */
package com.quanelio.infigroo_firebase_library.models

import java.io.Serializable

data class MironoTrainer(
    var id: String? = null,
    var name: String? = null,
    var organization: String? = null,
    var email: String? = null,
    var imageUrl: String? = null,
    var description: String? = null
) :
    Serializable {

    companion object {
        /**
         * A null map or a missing key yields an empty string instead of null, while a non-String
         * value under any key makes the cast throw ClassCastException.
         */
        fun getFromDocumentSnapshot(data: MutableMap<String, Any>?): MironoTrainer {
            return MironoTrainer(
                data?.get("id") as String? ?: "",
                data?.get("name") as String? ?: "",
                data?.get("organization") as String? ?: "",
                data?.get("email") as String? ?: "",
                data?.get("imageUrl") as String? ?: "",
                data?.get("description") as String? ?: "",
            )
        }


        /**
         * Null properties are kept as null values here, so a round trip through
         * getFromDocumentSnapshot turns them into empty strings.
         */
        fun getHashMap(mironoTrainer: MironoTrainer): Map<String, Any?> {
            return mutableMapOf(
                Pair("id", mironoTrainer.id),
                Pair("name", mironoTrainer.name),
                Pair("organization", mironoTrainer.organization),
                Pair("email", mironoTrainer.email),
                Pair("imageUrl", mironoTrainer.imageUrl),
                Pair("description", mironoTrainer.description),
            )
        }
    }
}
