/*
 * Builds a Gson adapter factory that reads ProfileRatingDto polymorphically. It picks the concrete
 * DTO class from the string in the JSON status field.
 */
package ru.belnolor.profile_rating.data

import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatedDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingPendingDto

object ProfileRatingItemsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<ProfileRatingDto> {
        val statusField = "status"

        // Labels are matched as exact strings. For example, an object with status "calculating" is
        // read as ProfileRatingCalculatingDto.
        return RuntimeTypeAdapterFactory.of(ProfileRatingDto::class.java, statusField)
            .registerSubtype(ProfileRatingCalculatedDto::class.java, "calculated")
            .registerSubtype(ProfileRatingCalculatingDto::class.java, "calculating")
            .registerSubtype(ProfileRatingPendingDto::class.java, "pending")
    }
}
