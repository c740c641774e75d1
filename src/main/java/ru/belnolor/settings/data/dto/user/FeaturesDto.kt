/*
 * Gson parses feature flags here: "documents" and "b2b" each hold a FeatureParams whose "enabled"
 * is a nullable Boolean. A missing object, a missing flag and false are three separate states that
 * callers must tell apart. Equality and hashing go down into FeatureParams.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName

class FeaturesDto {

    @SerializedName("documents")
    var documents: FeatureParams? = null
        private set

    @SerializedName("b2b")
    var b2b: FeatureParams? = null
        private set

    class FeatureParams {

        @SerializedName("enabled")
        var enabled: Boolean? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FeatureParams) {
                return false
            }

            if (enabled != other.enabled) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // Null hashes to 0, and true and false use Boolean's own hash codes.
            return enabled.hashCode()
        }

        override fun toString(): String {
            return "FeatureParams(enabled=$enabled)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeaturesDto) {
            return false
        }

        if (documents != other.documents) {
            return false
        }
        if (b2b != other.b2b) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Documents are folded in first and b2b second. Swapping the two objects can change the
        // hash even though each side holds the same values.
        var result = documents.hashCode()
        result = 31 * result + b2b.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeaturesDto(documents=$documents, b2b=$b2b)"
    }


}
