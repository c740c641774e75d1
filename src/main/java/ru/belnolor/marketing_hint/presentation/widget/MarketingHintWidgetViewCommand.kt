package ru.belnolor.marketing_hint.presentation.widget

import ru.belnolor.common.domain.entity.UiBlockAction

sealed class MarketingHintWidgetViewCommand {
    /** The widget performs the action of the hint that was tapped. */
    data class HandleAction(val action: UiBlockAction) : MarketingHintWidgetViewCommand()
}
