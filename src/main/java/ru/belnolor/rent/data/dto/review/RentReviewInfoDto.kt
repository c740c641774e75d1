/*
 * Rent stage parsed when the JSON type tag is "review"; it carries only the header.
 */
package ru.belnolor.rent.data.dto.review

import com.google.gson.annotations.SerializedName
import ru.belnolor.rent.data.dto.RentHeaderDto
import ru.belnolor.rent.data.dto.RentInfoDto

data class RentReviewInfoDto(
    @SerializedName("header") val header: RentHeaderDto?,
) : RentInfoDto()
