package ru.belnolor.design_system.components.page_header_tabs

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.tabs.TabsData

/** A page header with tabs under it. */
data class PageHeaderTabsData(
    val pageHeaderData: PageHeaderData,
    val tabsData: TabsData,
)
