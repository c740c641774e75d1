/*
 * Builds the display data for the rents history header: a title taken from a string resource plus
 * two tabs, one for rides and one for payments, each of which can carry a badge. The caller passes
 * in the selected tab id and the unpaid counts, already formatted as strings. The mapper only
 * assembles data objects and keeps no state between calls.
 */
package ru.belnolor.rents_history.presentation.root.mapper

import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_history.R
import ru.belnolor.util.domain.ResourceManager

internal class RentsHistoryHostUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * Both tab ids are fixed strings that are also used as TabData ids below; selectedTabId is
     * passed through unchanged, so it matches a tab only when it equals the value returned by one
     * of these methods.
     */
    fun rideTabId(): String = "id_tab_rides"

    fun paymentsTabId(): String = "id_tab_payments"

    /**
     * The counts are not parsed here, so only emptiness decides whether a badge appears. For
     * example, "3" yields a badge titled "3", while "" yields no badge.
     */
    fun createPageHeaderTabs(
        selectedTabId: String,
        countUnpaidRides: String,
        countUnpaidPayments: String,
    ): PageHeaderTabsData {
        val pageHeader =
            PageHeaderData(
                title =
                    resourceManager.getString(R.string.g).toComponentText()
                        .let { PageHeaderData.Title(it) },
            )
        val tabsData =
            TabsData(
                tabs =
                    listOf(
                        TabData(
                            id = rideTabId(),
                            text =
                                resourceManager.getString(R.string.l).toComponentText(),
                            badge =
                                if (countUnpaidRides.isNotEmpty()) {
                                    BadgeNotificationData(title = countUnpaidRides.toComponentText())
                                } else {
                                    null
                                },
                        ),
                        TabData(
                            id = paymentsTabId(),
                            text =
                                resourceManager.getString(R.string.k).toComponentText(),
                            badge =
                                if (countUnpaidPayments.isNotEmpty()) {
                                    BadgeNotificationData(title = countUnpaidPayments.toComponentText())
                                } else {
                                    null
                                },
                        ),
                    ),
                selectedTabId = selectedTabId,
            )

        // The header title and the tabs are combined into one object, and selectedTabId stays
        // inside tabsData.
        return PageHeaderTabsData(
            pageHeader = pageHeader,
            tabs = tabsData,
        )
    }
}
