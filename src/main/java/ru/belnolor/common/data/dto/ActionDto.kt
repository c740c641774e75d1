/*
 * Gson-mapped models of the actions a server response can attach to an element. ActionDto holds an
 * optional analytics list under the key analyticsEventsWithParameters, and each nested class adds
 * the fields of one action kind. Nothing in these classes picks which subclass a JSON object
 * becomes.
 */
package ru.belnolor.common.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

@Suppress("LateinitUsage")
open class ActionDto(
    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null
) {

    /**
     * Data class equals, hashCode and toString use only constructor properties, so the inherited
     * analytics list is ignored when comparing subclasses.
     */
    data class Ok(
        @SerializedName("actionId")
        val actionId: String?,
        @SerializedName("params")
        val params: JsonElement?,
        @SerializedName("details")
        val navigationPayload: DetailsDto? = null,
    ) : ActionDto()

    data class Story(
        @SerializedName("storyId")
        var storyId: String? = null,
        @SerializedName("feed")
        var feed: String? = null,
        @SerializedName("placeholders")
        var placeholders: Map<String, String>? = null,
        @SerializedName("tags")
        var tags: List<String>? = null
    ) : ActionDto()

    data class RatingGoal(
        @SerializedName("details")
        var details: RatingGoalDto? = null
    ) : ActionDto()

    /**
     * Unlike the other subclasses, both fields are non-null with no default, so Kotlin callers
     * must pass both.
     */
    data class Copy(
        @SerializedName("value")
        var value: String,
        @SerializedName("notification")
        var notification: ToastNotificationDto.Information,
    ) : ActionDto()

    data class UrlApp(
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("isHeaderHidden")
        var isHeaderHidden: Boolean? = null
    ) : ActionDto()

    data class UrlBrowser(
        @SerializedName("url")
        var url: String? = null
    ) : ActionDto()

    data class SystemShare(
        @SerializedName("text")
        var text: String? = null
    ) : ActionDto()

    /**
     * The JSON key is deepLink with a capital L; the property is deeplink.
     */
    data class Deeplink(
        @SerializedName("deepLink")
        var deeplink: String? = null
    ) : ActionDto()

    data class Details(
        @SerializedName("details")
        var details: DetailsDto? = null
    ) : ActionDto()

    data class Hint(
        @SerializedName("hint")
        var hint: HintDto? = null
    ) : ActionDto()
}
