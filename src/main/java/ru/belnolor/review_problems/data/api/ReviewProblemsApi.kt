package ru.belnolor.review_problems.data.api

import retrofit2.http.GET
import ru.belnolor.review_problems.data.dto.ReviewSuggestionsResponse

interface ReviewProblemsApi {

    /** The problems suggested for a report during the rent. */
    @GET("api/v2/problem-suggestions")
    suspend fun fetchSuggestions(): ReviewSuggestionsResponse
}
