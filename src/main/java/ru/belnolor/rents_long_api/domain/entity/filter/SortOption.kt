/*
 * Serializable sort choice whose field and direction use the keys "field" and "direction".
 */
package ru.belnolor.rents_long_api.domain.entity.filter

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SortOption(
    val title: String,
    @SerialName("field")
    val sortType: SortType,
    @SerialName("direction")
    val sortOrder: SortOrder
) {
    /**
     * Inline wrapper, so the field serializes as a plain string.
     */
    @Serializable
    @JvmInline
    value class SortType(val type: String)

    /**
     * Values serialize as "Asc" and "Desc" instead of the constant names.
     */
    enum class SortOrder {
        @SerialName("Asc")
        ASC,

        @SerialName("Desc")
        DESC
    }
}
