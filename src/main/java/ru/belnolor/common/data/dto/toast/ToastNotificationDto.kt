/*
 * Describes a toast notification in three shapes that share a nullable title and subtitle. One
 * adds a button, one an action and one an icon URL. Every field defaults to null, so a missing
 * JSON key stays null rather than failing.
 */
package ru.belnolor.common.data.dto.toast

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.network.entity.IconUrl

sealed interface ToastNotificationDto {
    /**
     * Both shared properties may be null, so callers must handle a toast with no title or
     * subtitle.
     */
    val title: String?

    val subtitle: String?

    data class ActionButton(
        @SerializedName("title")
        override val title: String? = null,
        @SerializedName("subtitle")
        override val subtitle: String? = null,
        @SerializedName("button")
        val button: ButtonItemDto? = null,
    ) : ToastNotificationDto

    /**
     * Same text fields as the button variant, but the extra data is an action.
     */
    data class ActionIcon(
        @SerializedName("title")
        override val title: String? = null,
        @SerializedName("subtitle")
        override val subtitle: String? = null,
        @SerializedName("action")
        val action: ActionDto? = null,
    ) : ToastNotificationDto

    data class Information(
        @SerializedName("title")
        override val title: String? = null,
        @SerializedName("subtitle")
        override val subtitle: String? = null,
        @SerializedName("icon")
        val icon: IconUrl? = null,
    ) : ToastNotificationDto
}
