/*
 * Immutable holder of the latest domain hint, replaced through copies made by withHint.
 */
package ru.belnolor.marketing_hint.presentation.widget

import ru.belnolor.marketing_hint.domain.entity.MarketingHint

data class MarketingHintWidgetViewPayload(
    val hint: MarketingHint? = null
) {

    fun withHint(hint: MarketingHint): MarketingHintWidgetViewPayload = copy(hint = hint)

}
