package ru.belnolor.design_system.components.page_header_tabs

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.tabs.TabsData

/** A page header with tabs under it. */
data class PageHeaderTabsData(
    val pageHeaderData: PageHeaderData,
    val tabsData: TabsData,
) {
    val tabs: TabsData get() = tabsData

    fun copy(tabs: TabsData) = copy(tabsData = tabs)

    companion object {
        /** The same data, built under the header's and tabs' other names. */
        operator fun invoke(header: PageHeaderData? = null, pageHeader: PageHeaderData? = header, tabs: TabsData) =
            PageHeaderTabsData(checkNotNull(pageHeader), tabs)
    }
}
