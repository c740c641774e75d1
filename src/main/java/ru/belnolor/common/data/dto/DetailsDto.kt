/*
 * Gson-mapped details screen: a header, a divider flag, a list of typed modules and a list of
 * buttons. The header nests an image that pairs a type string with an icon. Every field is
 * nullable, so any absent key yields null.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.delikit_optimized.components.icon.IconDto

data class DetailsDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("header")
    val header: DetailsHeaderDto?,
    @SerializedName("hasDivider")
    val hasDivider: Boolean?,
    @SerializedName("modules")
    val modules: List<TypedModuleDto>?,
    @SerializedName("buttons")
    val buttons: List<ButtonItemDto>?
) {
    /**
     * Read from the "header" key. Its JSON "icon" key fills the image field, not a field named
     * icon.
     */
    data class DetailsHeaderDto(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("icon")
        val image: Image?
    )

    data class Image(
        @SerializedName("type")
        val type: String?,
        @SerializedName("icon")
        val icon: IconDto?
    )
}

/**
 * Комментарий по DetailsHeaderDto
 * - [title] Заголовок хэдера
 * - [subtitle] Подзаголовок хэдера
 * - [image] Иконка хэдера
 */
