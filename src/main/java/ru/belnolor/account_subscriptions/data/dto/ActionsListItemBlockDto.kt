/*
 * Models the "actions" block: a list of rows, each with a title, an optional subtitle with an
 * icon, an arrow setting and an action.
 */
package ru.belnolor.account_subscriptions.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves any absent
 * key as null.
 */
internal data class ActionsListItemBlockDto(

    @SerializedName("items")
    val items: List<ActionListItemDto>? = null,
) : TypedModuleDto() {
    data class ActionListItemDto(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subtitle")
        val subtitle: SubtitleDto? = null,

        @SerializedName("arrow")
        val arrow: ArrowParamsDto? = null,

        @SerializedName("action")
        val action: ActionDto? = null,
    )

    /**
     * Wraps one nullable flag, so a missing arrow object and a missing isHidden are separate null
     * cases for readers.
     */
    data class ArrowParamsDto(

        @SerializedName("isHidden")
        val isHidden: Boolean? = null,
    )

    data class SubtitleDto(

        @SerializedName("icon")
        val icon: Icon? = null,

        @SerializedName("text")
        val text: String? = null
    ) {
        data class Icon(

            @SerializedName("url")
            val url: IconUrl? = null
        )
    }

    companion object {
        /**
         * This is the label registered with the runtime type factory; changing it changes which
         * JSON blocks map here.
         */
        const val KEY = "actions"
    }
}
