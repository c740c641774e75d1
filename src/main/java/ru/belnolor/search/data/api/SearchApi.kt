/*
 * Retrofit call posting the user's auto-choose-car setting to the profile settings endpoint,
 * answering with the common base response.
 */
package ru.belnolor.search.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.search.data.dto.AutoChooseChangeRequest

interface SearchApi {

    @POST("api/v1/profile/settings/auto-choose-car")
    suspend fun changeAutoChoose(@Body request: AutoChooseChangeRequest): BaseResponse
}
