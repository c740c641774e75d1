/*
 * View state of the widget: the rent id, null until set.
 */
package ru.belnolor.feedback_rate.presentation.widget

data class FeedbackRateWidgetViewPayload(
    val rentId: String?
)
