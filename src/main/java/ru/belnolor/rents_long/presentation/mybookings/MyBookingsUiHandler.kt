/*
 * Holds the bookings screen state and a stream of commands for the screen. The state starts with a
 * page header whose title and two tab labels, future and previous rides, are resolved through
 * ResourceManager, and its content starts as Loading. onTabClick changes only the selected tab id.
 * It copies the nested header data, so all other fields keep their values. Callers read uiState
 * and actionsFlow, while only this class writes to them.
 */
package ru.belnolor.rents_long.presentation.mybookings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.compose.page_header_tabs.PageHeaderTabsAction
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsTypes
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData
import ru.belnolor.rents_long.presentation.mybookings.mapper.MyBookingsMapper
import ru.belnolor.util.domain.ResourceManager

internal class MyBookingsUiHandler(
    private val mapper: MyBookingsMapper,
    private val resourceManager: ResourceManager,
) {
    /**
     * Each tab id is its MyBookingsTypes ordinal turned into a string, so reordering that enum
     * changes the tab ids.
     */
    private val state: MutableStateFlow<MyBookingsUiData> = createStateFlowOf(
        MyBookingsUiData(
            pageHeaderTabsData = PageHeaderTabsData(
                header = PageHeaderData(
                    title = PageHeaderData.Title(
                        default = resourceManager.getString(R.string.s).toComponentText()
                    )
                ),
                tabs = TabsData(
                    tabs = listOf(
                        TabData(
                            id = (MyBookingsTypes.FUTURE_RIDES.ordinal).toString(),
                            text = resourceManager.getString(MyBookingsTypes.FUTURE_RIDES.titleRes)
                                .toComponentText(),
                        ),
                        TabData(
                            id = (MyBookingsTypes.PREVIOUS_RIDES.ordinal).toString(),
                            text = resourceManager.getString(MyBookingsTypes.PREVIOUS_RIDES.titleRes)
                                .toComponentText(),
                        ),
                    )
                )
            ),
            contentData = MyBookingsUiData.Data.Loading,
        )
    )

    /**
     * Kept private and exposed read-only as actionsFlow; nothing in this class emits to it.
     */
    private val actions = createSharedFlow<MyBookingsCommands>()

    val uiState = state.asStateFlow()
    val actionsFlow: Flow<MyBookingsCommands> = actions

    /**
     * Reads the current value and writes back a copy, so the header title and contentData stay as
     * they were.
     */
    fun onTabClick(action: PageHeaderTabsAction.Click) {
        val tab = action.item.data
        val currentState = uiState.value
        // A clicked item whose data is not a TabData leaves the state untouched.
        if (tab is TabData) {
            val tabsData = currentState.pageHeaderTabsData.tabs

            // Only selectedTabId changes; the tab list stays the same, and contentData is not
            // reloaded when the tab switches.
            val updatedTabsData = tabsData.copy(selectedTabId = tab.id)
            val updatedPageHeaderTabsData =
                currentState.pageHeaderTabsData.copy(tabs = updatedTabsData)
            state.value = currentState.copy(pageHeaderTabsData = updatedPageHeaderTabsData)
        }
    }
}
