/*
 * Gson switch state: whether it is on and whether it is disabled, both nullable.
 */
package ru.belnolor.common.data.dto.delikit_optimized.components.toggle

import com.google.gson.annotations.SerializedName

data class ControlSwitchDto(
    @SerializedName("isOn") val isOn: Boolean?,
    @SerializedName("isDisabled") val isDisabled: Boolean?,
)
