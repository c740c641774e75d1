/*
 * Fetches the suggested problems over the API and maps the response to domain data in one
 * suspending call; failures of either step reach the caller.
 */
package ru.belnolor.review_problems.data.interactor

import ru.belnolor.review_problems.data.api.ReviewProblemsApi
import ru.belnolor.review_problems.data.mapper.ReviewSuggestionsMapper
import ru.belnolor.review_problems.domain.entity.ReviewSuggestionsData

class ReviewSuggestionsInteractor(
    private val api: ReviewProblemsApi,
    private val mapper: ReviewSuggestionsMapper,
) {
    suspend fun fetchSuggestions(): ReviewSuggestionsData = mapper.map(api.fetchSuggestions())
}
