/*
 * Input visibility; only the Visible case carries a hint string and a max Int.
 */
package ru.belnolor.review_problems.presentation.data

sealed class ReviewProblemsInputState {
    object Gone : ReviewProblemsInputState()
    data class Visible(
        val hint: String,
        val max: Int
    ) : ReviewProblemsInputState()
}
