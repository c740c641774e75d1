/*
 * State of a switch: its label is optional, and it is unchecked and enabled unless told otherwise.
 */
package ru.belnolor.design_system.components.switch_component

import ru.belnolor.design_system.data.text.ComponentText

data class SwitchComponentData(
    val title: ComponentText? = null,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true,
)
