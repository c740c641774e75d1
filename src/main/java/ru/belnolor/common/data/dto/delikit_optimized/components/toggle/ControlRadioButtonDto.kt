/*
 * Gson radio button state: whether it is selected and whether it is disabled, both nullable.
 */
package ru.belnolor.common.data.dto.delikit_optimized.components.toggle

import com.google.gson.annotations.SerializedName

data class ControlRadioButtonDto(
    @SerializedName("isSelected") val isSelected: Boolean?,
    @SerializedName("isDisabled") val isDisabled: Boolean?,
)
