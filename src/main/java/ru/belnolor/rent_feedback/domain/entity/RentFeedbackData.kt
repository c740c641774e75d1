/*
 * Display content for the feedback screen: headings, button labels, whether skipping is offered,
 * and the selectable problems.
 */
package ru.belnolor.rent_feedback.domain.entity

import ru.belnolor.common.domain.entity.FeedbackProblem

data class RentFeedbackData(
    val title: String,
    val subtitle: String,
    val okActionLabel: String,
    val skipActionLabel: String,
    val showSkipButton: Boolean,
    val problems: List<FeedbackProblem>
)
