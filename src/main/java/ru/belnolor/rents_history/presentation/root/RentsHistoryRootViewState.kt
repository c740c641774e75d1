/*
 * Rendered screen state: header tabs data and whether the blocking loader shows.
 */
package ru.belnolor.rents_history.presentation.root

import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData

internal data class RentsHistoryRootViewState(
    val pageHeaderTabsData: PageHeaderTabsData,
    val lockLoader: Boolean,
)
