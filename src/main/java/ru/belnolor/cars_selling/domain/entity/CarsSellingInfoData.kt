package ru.belnolor.cars_selling.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/** The sale offer: its texts and the buttons (the call-back request among them). */
data class CarsSellingInfoData(
    val title: String,
    val subtitle: String,
    val additionalSubtitle: String,
    val buttons: List<ActionButtonUiBlock>,
)
