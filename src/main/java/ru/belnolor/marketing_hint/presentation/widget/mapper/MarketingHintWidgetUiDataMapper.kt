/*
 * Turns a domain marketing hint into the widget's hint view data; a null hint gives null, and a
 * missing icon URL becomes an empty string.
 */
package ru.belnolor.marketing_hint.presentation.widget.mapper

import ru.belnolor.marketing_hint.domain.entity.MarketingHint
import ru.belnolor.marketing_hint.presentation.widget.MarketingHintWidgetViewState

class MarketingHintWidgetUiDataMapper {

    fun toHintInfo(marketingHint: MarketingHint?): MarketingHintWidgetViewState.HintInfo? {
        return marketingHint?.let {
            MarketingHintWidgetViewState.HintInfo(
                title = it.title,
                subTitle = it.subtitle,
                iconUrl = it.iconUrl.orEmpty(),
            )
        }
    }
}
