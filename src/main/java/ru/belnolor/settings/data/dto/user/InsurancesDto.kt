/*
 * Gson fills the one title from the "title" key. Two instances are equal when their titles match,
 * and a missing title hashes to 0.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName

class InsurancesDto {

    @SerializedName("title")
    var title: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsurancesDto) {
            return false
        }

        if (title != other.title) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "InsurancesDto(title=$title)"
    }


}
