/*
 * Converts rent rating DTOs into app models and user input into a request. Missing strings become
 * empty text, missing numbers become 0 and missing lists become empty. The comment and button
 * blocks are different: if the response lacks them, they stay null. Ratings are mapped through
 * categories down to options by the private helpers, which nest one inside another.
 */
package ru.belnolor.feedback.data.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.feedback.data.dto.FeedbackRateRentFinishedResponse
import ru.belnolor.feedback.data.dto.FeedbackRateRentRequest
import ru.belnolor.feedback.data.dto.SendFeedbackResponseDto
import ru.belnolor.feedback.domain.entity.FeedbackRateRentScreenType
import ru.belnolor.feedback.domain.entity.FeedbackSendResult
import ru.belnolor.feedback.presentation.rent_rate.data.FeebackRateRentData
import ru.belnolor.util.extensions.orFalse

class FeedbackRateRentDtoMapper {

    fun mapSendResult(dto: SendFeedbackResponseDto) = FeedbackSendResult(
        title = dto.title ?: "",
        message = dto.subtitle ?: "",
        isAppFeedbackRequired = dto.isAppFeedbackRequired.orFalse(),
    )

    /**
     * The header holds only the title; no other header fields are set from the response.
     */
    fun mapFinishedResponse(response: FeedbackRateRentFinishedResponse) = FeebackRateRentData(
        headerBlock =  HeaderUiBlock(
                title = response.title ?: "",
            ),
        ratings = mapRatings(response.ratings),
        comment = response.comment?.let {
            FeebackRateRentData.Comment(
                    placeholder = it.placeholder ?: "",
                    maxLength = it.maxLength ?: 0,
                )
        },
        button = response.button?.let {
            FeebackRateRentData.Button(
                    title = it.title ?: ""
                )
        }
    )

    fun createRequest(
        rentId: String,
        rating: Int,
        selectedOptionIds: List<String>,
        commentText: String,
        source: FeedbackRateRentScreenType
    ) = FeedbackRateRentRequest(
        rentId = rentId.toInt(),
        rating = rating,
        options = selectedOptionIds.takeIf { it.isNotEmpty() },
        comment = commentText,
        source = source.value
    )

    /**
     * Returns an empty list for a null ratings list. A rating with no value gets 0, and its
     * categories and options are mapped the same null-tolerant way.
     */
    private fun mapRatings(ratings: List<FeedbackRateRentFinishedResponse.RatingDto>?) =
        ratings?.map {
            FeebackRateRentData.Rating(
                value = it.value ?: 0,
                categories = mapCategories(it.categories)
            )
        } ?: emptyList()

    private fun mapCategories(categories: List<FeedbackRateRentFinishedResponse.CategoryDto>?) =
        categories?.map {
            FeebackRateRentData.Category(
                id = it.id ?: "",
                title = it.title ?: "",
                options = mapOptions(it.options)
            )
        } ?: emptyList()

    private fun mapOptions(options: List<FeedbackRateRentFinishedResponse.OptionDto>?) =
        options?.map {
            FeebackRateRentData.Option(
                id = it.id ?: "",
                title = it.title ?: "",
            )
        } ?: emptyList()
}
