/*
 * Five data-free screen phases; the mappers treat Loading and Error as "no content yet" and the
 * other three as showing content.
 */
package ru.belnolor.review_problems.presentation.data

sealed class ReviewProblemsProgressState {

    object Loading : ReviewProblemsProgressState()
    object Error : ReviewProblemsProgressState()
    object Updating : ReviewProblemsProgressState()
    object Sending : ReviewProblemsProgressState()
    object Done : ReviewProblemsProgressState()
}
