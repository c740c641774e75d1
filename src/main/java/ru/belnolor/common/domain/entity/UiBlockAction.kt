/*
 * Models the actions a UI block can trigger as a closed set of variants, each with its own payload
 * and an optional analytics data that overrides the base property. Consumers can match on the
 * sealed base exhaustively with when. Most variants are data classes with generated equality,
 * while Hint writes equals, hashCode and toString by hand over the same two fields.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.common.domain.entity.analytics.AnalyticsData
import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.core.navigation.SerializedField

/**
 * @param data analytics data
 */
sealed class UiBlockAction(open val data: AnalyticsData?) {

    /**
     * @param value value to copy
     * @param notification [ToastNotificationUiBlock]
     */
    data class Copy(
            val value: String,
            val notification: ToastNotificationUiBlock,
            override val data: AnalyticsData?
    ) : UiBlockAction(data)

    /**
     * @param deeplink Deep link link
     */
    data class Deeplink(
            val deeplink: String,
            override val data: AnalyticsData?
    ) : UiBlockAction(data)

    /**
     * Analytics data defaults to null, so a Details action can be built from the navigation
     * payload alone.
     */
    data class Details(
            val navigationPayload: SerializedField,
            override val data: AnalyticsData? = null
    ) : UiBlockAction(data)

    /**
     * Hint action.
     */
    class Hint protected constructor() : UiBlockAction(null) {
        /**
         * Being lateinit, this throws if read before it is assigned, and equals, hashCode and
         * toString all read it.
         */
        lateinit var titledDetails: TitledDetails
            private set
        /**
         * The setter is private, so the null passed to the superclass constructor is only the
         * starting value.
         */
        override var data: AnalyticsData? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hint) return false
            if (titledDetails != other.titledDetails) return false
            if (data != other.data) return false
            return true
        }

        /**
         * Combines the fields as a generated data class would: a titledDetails hash of 2 and null
         * data give 2 * 31 + 0 = 62.
         */
        override fun hashCode(): Int = titledDetails.hashCode() * 31 + (data?.hashCode() ?: 0)

        override fun toString(): String = "Hint(titledDetails=$titledDetails, data=$data)"
    }

    /**
     * @param actionId action type
     * @param params action payload
     * @param navigationPayload screen parameters
     */
    data class Ok(
            val actionId: String = "",
            val params: String = "",
            val navigationPayload: SerializedField? = null,
            override val data: AnalyticsData? = null
    ) : UiBlockAction(data)

    data class RatingGoal(
            val goal: Goal,
            override val data: AnalyticsData?
    ) : UiBlockAction(data)

    /**
     * Equality compares placeholders and tags by content, because data class equals delegates to
     * the map's and list's own equals.
     */
    data class Story(
            val id: String,
            val feed: String,
            val placeholders: Map<String, String>,
            val tags: List<String>,
            override val data: AnalyticsData?
    ): UiBlockAction(data)

    data class SystemShare(
            val text: String,
            override val data: AnalyticsData?
    ) : UiBlockAction(data)

    /**
     * @param url Url link
     */
    data class UrlApp(
            val url: String,
            val title: String,
            override val data: AnalyticsData?,
            val isHeaderHidden: Boolean
    ) : UiBlockAction(data)

    /**
     * @param url Url link
     */
    data class UrlBrowser(
            val url: String,
            override val data: AnalyticsData?
    ) : UiBlockAction(data)
}
