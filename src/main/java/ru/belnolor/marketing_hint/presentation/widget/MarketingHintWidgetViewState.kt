/*
 * Widget view state in which a null hintInfo means nothing to show. Unlike the domain model,
 * HintInfo requires a non-null icon URL.
 */
package ru.belnolor.marketing_hint.presentation.widget

data class MarketingHintWidgetViewState(
    val hintInfo: HintInfo? = null
) {

    data class HintInfo(
        val title: String,
        val subTitle: String,
        val iconUrl: String,
    )

    fun withHintInfo(hintInfo: HintInfo?): MarketingHintWidgetViewState {
        return copy(hintInfo = hintInfo)
    }
}
