/*
 * Fetches the rating details, or one widget's details by id, from the API and passes each raw
 * response straight to the DTO mapper, keeping no state between calls.
 */
package ru.belnolor.profile_rating.data.interactor

import ru.belnolor.profile_rating.data.api.ProfileRatingApi
import ru.belnolor.profile_rating.data.mapper.ProfileRatingDtoMapper

internal class ProfileRatingInteractor(
    private val api: ProfileRatingApi,
    private val dtoMapper: ProfileRatingDtoMapper,
) {

    suspend fun getRatingDetailsData() =
        dtoMapper.mapDetails(api.getRatingDetails())

    suspend fun getWidgetDetails(id: String) =
        dtoMapper.mapWidgetDetails(api.getWidgetDetails(id))
}
