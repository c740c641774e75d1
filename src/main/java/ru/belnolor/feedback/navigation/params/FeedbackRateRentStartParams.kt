/*
 * Start arguments for the rate-rent screen. Because the class is Serializable, every field type
 * must be serializable as well.
 */
package ru.belnolor.feedback.navigation.params

import java.io.Serializable
import ru.belnolor.feedback.domain.entity.FeedbackRateRentScreenType

data class FeedbackRateRentStartParams(
    val screenType: FeedbackRateRentScreenType,
    val rentId: String,
    val rating: Int,
) : Serializable
