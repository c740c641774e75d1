/*
 * Builds analytics events for the profile rating screen. Each method puts its arguments into a
 * named AnalyticEvent with a fixed map of string-keyed parameters. The class keeps no state, so
 * the methods can be called in any order.
 */
package ru.belnolor.profile_rating.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.rating.navigation.params.RatingWidgetSource

class ProfileRatingEvents {

    fun faqCard(questionId: String, status: String) = AnalyticEvent(
        name = "e_faq_card",
        params = mapOf(
            "question_id" to questionId,
            "status" to status,
        ),
    )

    fun deeplinkRatingWidget(widgetId: String, source: RatingWidgetSource) = AnalyticEvent(
        name = "e_deeplink_rating_widget",
        params = mapOf(
            "id" to widgetId,
            "source" to when (source) {
                RatingWidgetSource.Rating -> "rating"
                // A widget opened through the Deeplink source is reported with the value "push",
                // not "deeplink".
                RatingWidgetSource.Deeplink -> "push"
                RatingWidgetSource.Other -> "other"
            },
        ),
    )

    /**
     * The score is sent as an Int under the key current_rating, while the level id goes under
     * scroll_level.
     */
    fun headerScroll(currentLevelScore: Int, destinationLevelId: String) = AnalyticEvent(
        name = "s_header_scroll",
        params = mapOf(
            "current_rating" to currentLevelScore,
            "scroll_level" to destinationLevelId,
        ),
    )

    companion object
}
