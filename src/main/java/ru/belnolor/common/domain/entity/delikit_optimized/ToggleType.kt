/*
 * Names the three toggle control kinds, as singletons, that ControlUiBlockAction.Toggle carries.
 */
package ru.belnolor.common.domain.entity.delikit_optimized

sealed interface ToggleType {

    data object Checkbox : ToggleType

    data object RadioButton : ToggleType

    data object Switch : ToggleType
}
