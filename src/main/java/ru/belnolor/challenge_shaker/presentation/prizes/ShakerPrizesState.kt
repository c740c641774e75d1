/*
 * Holds what the prizes screen draws: its page header, list content and a loader lock flag.
 */
package ru.belnolor.challenge_shaker.presentation.prizes

import ru.belnolor.challenge_shaker.R
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

internal data class ShakerPrizesState(
    val pageHeaderData: PageHeaderData,
    val content: List<UiData>,
    val lockLoader: Boolean
) {
    companion object {
        /**
         * This state has an empty title, a fixed header background, no content and lockLoader set
         * to true. The view model uses it before data loads and whenever the payload is not Data.
         */
        fun defaultState() = ShakerPrizesState(
            pageHeaderData = PageHeaderData(
                title = PageHeaderData.Title(ComponentText()),
                background = PageHeaderData.Background(R.color.shaker_prizes_header_background),
            ),
            content = emptyList(),
            lockLoader = true
        )
    }
}
