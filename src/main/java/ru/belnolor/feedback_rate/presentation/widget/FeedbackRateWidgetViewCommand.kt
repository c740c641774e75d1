/*
 * One-shot command that tells the widget to show the app-rating prompt.
 */
package ru.belnolor.feedback_rate.presentation.widget

sealed class FeedbackRateWidgetViewCommand {

    object ShowRateApp : FeedbackRateWidgetViewCommand()
}
