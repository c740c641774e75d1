/*
 * Holds the rent-rating form content: a header, per-star ratings with option categories, and an
 * optional comment field and button.
 */
package ru.belnolor.feedback.presentation.rent_rate.data

import ru.belnolor.common.domain.entity.HeaderUiBlock

data class FeebackRateRentData(
    val headerBlock: HeaderUiBlock,
    val ratings: List<Rating>,
    val comment: Comment?,
    val button: Button?,
) {

    data class Button(val title: String)

    /**
     * The value is matched against the selected star value to pick which categories the form
     * shows.
     */
    data class Rating(val value: Int, val categories: List<Category>)

    data class Category(val id: String, val title: String, val options: List<Option>)

    data class Option(val id: String, val title: String)

    data class Comment(val placeholder: String, val maxLength: Int)
}
