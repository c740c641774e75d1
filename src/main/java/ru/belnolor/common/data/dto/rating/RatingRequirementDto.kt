/*
 * Gson-mapped rating requirement with a checked flag, a title, a current text, hint strings and an
 * icon.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * The keys currentText and hintPoints are read into current and hints.
 */
data class RatingRequirementDto(
    @SerializedName("isChecked") val isChecked: Boolean?,
    @SerializedName("title") val title: String?,
    @SerializedName("currentText") val current: String?,
    @SerializedName("hintPoints") val hints: List<String>?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?
)
