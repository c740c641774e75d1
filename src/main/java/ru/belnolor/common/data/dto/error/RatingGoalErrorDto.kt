/*
 * Gson-mapped typed error pairing a basic car with a rating goal; both are nullable and stay null
 * when absent.
 */
package ru.belnolor.common.data.dto.error

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.common.data.dto.car.CarBasicDto
import ru.belnolor.common.data.dto.rating.RatingGoalDto

data class RatingGoalErrorDto(
    @SerializedName("car") val car: CarBasicDto?,
    @SerializedName("ratingGoal") val ratingGoal: RatingGoalDto?
) : TypedErrorDto()
