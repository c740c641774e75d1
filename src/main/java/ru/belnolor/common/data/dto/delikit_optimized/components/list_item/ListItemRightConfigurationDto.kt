package ru.belnolor.common.data.dto.delikit_optimized.components.list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.delikit_optimized.components.icon.IconDto
import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlCheckboxDto
import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlRadioButtonDto
import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlSwitchDto

/**
 * "type" tells which of the controls is shown: action (icon), switch, radioButton or checkbox.
 */
data class ListItemRightConfigurationDto(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("icon") val icon: IconDto?,
    @SerializedName("switch") val switch: ControlSwitchDto?,
    @SerializedName("radioButton") val radioButton: ControlRadioButtonDto?,
    @SerializedName("checkbox") val checkbox: ControlCheckboxDto?,
)
