/*
 * Converts checkbox, radio button and switch DTOs into one shared ControlData.Toggle, so code that
 * uses the result cannot tell which control it came from. The three methods do not depend on each
 * other and can be called in any order. Checkbox and radio button read isSelected, while the
 * switch reads isOn. All three pass isDisabled through orFalse and invert it to get enabled.
 */
package ru.belnolor.components.data.mapper.delikit_optimized.toggle

import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlCheckboxDto
import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlRadioButtonDto
import ru.belnolor.common.data.dto.delikit_optimized.components.toggle.ControlSwitchDto
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.util.extensions.orFalse

/**
 * Holds no state, so one instance can serve any number of mappings.
 */
class ControlToggleDtoMapper {
    fun mapCheckbox(dto: ControlCheckboxDto): ControlData.Toggle {
        return ControlData.Toggle(
            isOn = dto.isSelected.orFalse(),
            enabled = !dto.isDisabled.orFalse(),
        )
    }

    fun mapRadioButton(dto: ControlRadioButtonDto): ControlData.Toggle {
        return ControlData.Toggle(
            isOn = dto.isSelected.orFalse(),
            enabled = !dto.isDisabled.orFalse(),
        )
    }

    /**
     * Switch DTOs carry isOn instead of isSelected, but the result has the same shape as the other
     * two.
     */
    fun mapSwitch(dto: ControlSwitchDto): ControlData.Toggle {
        return ControlData.Toggle(
            isOn = dto.isOn.orFalse(),
            enabled = !dto.isDisabled.orFalse(),
        )
    }
}
