/*
 * Promo entries form a sealed hierarchy of two data-class variants with six shared properties, so
 * a `when` over PromoItem can be exhaustive without an else branch.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * Each subclass passes its own values to these base parameters and overrides them as data-class
 * properties, so equals, hashCode and copy all use the subclass fields.
 */
sealed class PromoItem(
    open val title: String,
    open val subtitle: String,
    open val actionItem: UiBlockAction?,
    open val imageLeft: String?,
    open val imageRight: String?,
    open val badge: OldBadgeData?
) {
    /**
     * Plain variant that adds nothing to the shared properties.
     */
    data class Default(
        override val title: String,
        override val subtitle: String,
        override val actionItem: UiBlockAction?,
        override val imageLeft: String?,
        override val imageRight: String?,
        override val badge: OldBadgeData?
    ) : PromoItem(title, subtitle, actionItem, imageLeft, imageRight, badge)

    /**
     * Variant that adds a required code string and an optional button. Both take part in equality
     * alongside the shared fields.
     */
    data class PromoCode(
        override val title: String,
        override val subtitle: String,
        val code: String,
        val button: ActionButtonUiBlock?,
        override val actionItem: UiBlockAction?,
        override val imageLeft: String?,
        override val imageRight: String?,
        override val badge: OldBadgeData?
    ) : PromoItem(title, subtitle, actionItem, imageLeft, imageRight, badge)
}
