/*
 * Gson fills this response from the JSON keys "message", "timer" and "payload", with the rating
 * goal one level down in Payload. Setters are private, so other code only reads the values after
 * parsing. Equality, hashing and toString use only the fields declared here and never call into
 * BaseResponse.
 */
package ru.belnolor.settings.data.dto.tariff

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The protected no-argument constructor lets Gson create instances, and the inherited part starts
 * from the fixed arguments passed to BaseResponse.
 */
class SkazkaDto protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("timer")
    var timer: Long? = null
        private set

    @SerializedName("payload")
    var payload: Payload? = null
        private set

    class Payload {

        @SerializedName("ratingGoal")
        var ratingGoal: RatingGoalDto? = null
            private set

        /**
         * Payloads are equal when their rating goals are equal by ==, so two null goals also count
         * as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Payload) {
                return false
            }

            if (ratingGoal != other.ratingGoal) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            return ratingGoal.hashCode()
        }

        override fun toString(): String {
            return "Payload(ratingGoal=$ratingGoal)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SkazkaDto) {
            return false
        }

        if (message != other.message) {
            return false
        }
        if (timer != other.timer) {
            return false
        }
        if (payload != other.payload) {
            return false
        }

        return true
    }

    /**
     * Kotlin's nullable hashCode gives 0 for null: message null, timer 5 and payload null give 0,
     * then 31*0+5=5, then 31*5+0=155.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + timer.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkazkaDto(message=$message, timer=$timer, payload=$payload)"
    }
}
