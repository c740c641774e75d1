package ru.belnolor.account_merge.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.account_merge.data.dto.AccountDuplicatesResponse
import ru.belnolor.account_merge.data.dto.MergeAccountDuplicatesResponse

/**
 * The signed-in user's duplicate accounts, and merging them into one (which issues a new token).
 */
internal interface MergeAccountApi {

    @GET("api/v1/profile/duplicates")
    suspend fun fetchAccountDuplicates(): AccountDuplicatesResponse

    @POST("api/v1/profile/duplicates/merge")
    suspend fun mergeAccountDuplicates(): MergeAccountDuplicatesResponse
}
