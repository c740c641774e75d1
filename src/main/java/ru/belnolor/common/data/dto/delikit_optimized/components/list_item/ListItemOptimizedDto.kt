/*
 * Gson model of an optimized list-item module. ListItemDto holds the item's look, and action holds
 * its control action. As a TypedModuleDto subtype, it also inherits the id, and colours arrive as
 * lists with one entry per state.
 */
package ru.belnolor.common.data.dto.delikit_optimized.components.list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.delikit_optimized.ControlActionDto
import ru.belnolor.common.data.dto.delikit_optimized.components.icon.IconDto

/**
 * Both parts are nullable, so whoever maps this DTO must handle a missing listItem or action.
 */
data class ListItemOptimizedDto(
    @SerializedName("listItem") val listItem: ListItemDto?,
    @SerializedName("action") val action: ControlActionDto?,
) : TypedModuleDto() {

    /**
     * style and size are raw strings, and each colour list holds one entry per state. left and
     * right configure the item's two sides.
     */
    data class ListItemDto(
        @SerializedName("isDisabled") val isDisabled: Boolean?,
        @SerializedName("style") val style: String?,
        @SerializedName("size") val size: String?,
        @SerializedName("titleColors") val titleColors: List<ControlColorDto>?,
        @SerializedName("subtitleColors") val subtitleColors: List<ControlColorDto>?,
        @SerializedName("icon") val icon: IconDto?,
        @SerializedName("left") val left: ListItemLeftConfigurationDto?,
        @SerializedName("right") val right: ListItemRightConfigurationDto?,
    )

    /**
     * A colour ("#RRGGBB") for one control state (normal, disabled, pressed, loading).
     */
    data class ControlColorDto(
        @SerializedName("state") val state: String?,
        @SerializedName("color") val color: String?,
    )
}
