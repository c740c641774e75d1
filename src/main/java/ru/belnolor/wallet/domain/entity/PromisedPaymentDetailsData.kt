/*
 * Holds the content of a promised payment details screen: image URL, title texts, generic UI
 * blocks and an optional action button.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class PromisedPaymentDetailsData(
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val modules: List<UiBlock>,
    val button: ActionButtonUiBlock?
)
