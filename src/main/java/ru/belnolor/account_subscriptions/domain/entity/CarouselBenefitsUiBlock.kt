/*
 * Domain model for a UI block that shows subscription benefits in a carousel. It has a header with
 * text and an image, groups of benefits with titles and icons, and an optional action button.
 */
package ru.belnolor.account_subscriptions.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * UI блок с преимуществами подписки в карусели.
 */
data class CarouselBenefitsUiBlock(
    val title: String,
    val subtitle: String,
    val additionalSubtitle: String,
    val imageUrl: String,
    val items: List<BenefitList>,
    val button: ActionButtonUiBlock?
) : UiBlock() {

    /**
     * One carousel group, whose items nest a further level of individual benefits.
     */
    data class BenefitList(
        val title: String,
        val iconUrl: String,
        val items: List<Benefit>
    )

    data class Benefit(
        val title: String,
        val iconUrl: String
    )
}
