/*
 * Five review sides as Serializable singletons, so a when over them can be exhaustive.
 */
package ru.belnolor.review.domain.entity

import java.io.Serializable

sealed class ReviewSide : Serializable {
    object Front : ReviewSide()
    object Inside : ReviewSide()
    object Back : ReviewSide()
    object Right : ReviewSide()
    object Left : ReviewSide()
}
