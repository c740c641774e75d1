/*
 * Holds one review problem: only id and type must be given, and every other field defaults to an
 * empty string, zero, false or an empty list. Being Serializable, it and its Type can go through
 * Java serialization.
 */
package ru.belnolor.review.domain.entity

import ru.belnolor.analytics_events_api.domain.entity.AnalyticsEventsWithParamsPayload
import java.io.Serializable

data class ReviewProblem(
    val id: String,
    val title: String = "",
    val type: Type,
    val subTitle: String = "",
    val iconLeft: String = "",
    val iconRight: String = "",
    val max: Int = 0,
    val placeholder: String = "",
    val deeplink: String = "",
    val url: String = "",
    val isFromSuggestions: Boolean = false,
    val isRootProblemType: Boolean = false,
    val analyticEvents: List<String> = emptyList(),
    val analyticsEventsWithParamsPayload: List<AnalyticsEventsWithParamsPayload> = emptyList()
) : Serializable {

    /**
     * Five singleton kinds, so a when over Type can be exhaustive.
     */
    sealed class Type : Serializable {
        object Checkbox : Type()
        object Photo : Type()
        object Deeplink : Type()
        object Comment : Type()
        object Url : Type()
    }
}
