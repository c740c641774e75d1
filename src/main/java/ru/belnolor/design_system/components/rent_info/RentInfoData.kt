package ru.belnolor.design_system.components.rent_info

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/** The car of a rent: its picture, its name and its plate or model line. */
data class RentInfoData(
    val title: ComponentText,
    val subtitle: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
)
