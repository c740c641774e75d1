/*
 * Holds the Gson-parsed body of the Maas info response: vehicle identifiers, display texts, a raw
 * confirmationData JSON tree, and a nested payload with car and rating-goal DTOs. Every field
 * starts as null and is filled by Gson only when its key is present, so any of them can stay null.
 * Equality, hashing and the text form are written by hand over the nine fields declared here.
 */
package ru.belnolor.maas.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.car.CarBasicDto
import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The protected no-argument constructor leaves construction to Gson's reflection or to subclasses,
 * and the BaseResponse arguments are passed as constants.
 */
class MaasInfoResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("carId")
    val carId: String? = null

    @SerializedName("tariffId")
    val tariffId: String? = null

    /**
     * Kept as an untyped JsonElement so that any JSON shape is accepted, and MaasMapper turns it
     * back into a string.
     */
    @SerializedName("confirmationData")
    val confirmationData: JsonElement? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("vehicleNumber")
    val vehicleNumber: String? = null

    @SerializedName("fuel")
    val fuel: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("reserveButtonText")
    val reserveButtonText: String? = null

    @SerializedName("payload")
    val payload: Payload? = null

    /**
     * Fields inherited from BaseResponse take no part here, so two responses that differ only in
     * those fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaasInfoResponse) return false
        if (carId != other.carId) return false
        if (tariffId != other.tariffId) return false
        if (confirmationData != other.confirmationData) return false
        if (title != other.title) return false
        if (vehicleNumber != other.vehicleNumber) return false
        if (fuel != other.fuel) return false
        if (description != other.description) return false
        if (reserveButtonText != other.reserveButtonText) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier fold with null counting as 0, so a response with every
        // field null hashes to 0.
        var result = carId?.hashCode() ?: 0
        result = 31 * result + (tariffId?.hashCode() ?: 0)
        result = 31 * result + (confirmationData?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (vehicleNumber?.hashCode() ?: 0)
        result = 31 * result + (fuel?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (reserveButtonText?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MaasInfoResponse(carId=$carId, tariffId=$tariffId, confirmationData=$confirmationData, title=$title, vehicleNumber=$vehicleNumber, fuel=$fuel, description=$description, reserveButtonText=$reserveButtonText, payload=$payload)"
    }

    /**
     * MaasMapper does not read this payload, so its car and rating goal are left out of the
     * MaasData it builds.
     */
    class Payload {

        @SerializedName("car")
        val car: CarBasicDto? = null

        @SerializedName("ratingGoal")
        val ratingGoal: RatingGoalDto? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Payload) return false
            if (car != other.car) return false
            if (ratingGoal != other.ratingGoal) return false
            return true
        }

        override fun hashCode(): Int {
            var result = car?.hashCode() ?: 0
            result = 31 * result + (ratingGoal?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Payload(car=$car, ratingGoal=$ratingGoal)"
        }
    }
}
