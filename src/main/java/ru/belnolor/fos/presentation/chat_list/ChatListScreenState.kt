/*
 * Holds the chat list screen's state: a header with two tabs, data for active and history chats, a
 * primary button and an overall load state. createInitialState builds the starting state with
 * localized texts and the chosen tab selected. withActiveChatsBadge returns a copy whose first tab
 * shows a new-message badge. Tabs are looked up by ChatListPage index, so the tab list order must
 * match that enum.
 */
package ru.belnolor.fos.presentation.chat_list

import androidx.compose.runtime.Stable
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.fos.R
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orZeroInt

@Stable
data class ChatListScreenState(
    val pageHeaderTabsData: PageHeaderTabsData,
    val activeChatUiData: ChatListUiData,
    val historyChatUiData: ChatListUiData,
    val primaryButtonData: PrimaryButtonData,
    val uiDataState: UiDataState
) {

    // Добавляем бейдж о наличии новых сообщений только в том случае, если их количество больше 0
    fun withActiveChatsBadge(): ChatListScreenState {
        // The tab list must hold at least two tabs, or these lookups throw.
        val activeChatsTab = pageHeaderTabsData.tabsData.tabs[ChatListPage.ACTIVE_CHATS.index]
        val inactiveChatsTab = pageHeaderTabsData.tabsData.tabs[ChatListPage.INACTIVE_CHATS.index]

        val activeChats = activeChatUiData.asChats()

        // takeIf turns a count of 0 or less into null, so the tab shows no badge and any earlier
        // badge is cleared; a count of 3 gives BadgeNotificationData(3).
        val badgeNotification = activeChats?.chatsWithNewMessage
            .orZeroInt()
            .takeIf { it > 0 }
            ?. let { BadgeNotificationData(it) }

        // Rebuilds the tab list from just these two tabs in enum order, so any other tab would be
        // dropped; selectedTabId is kept as it was.
        return copy(
            pageHeaderTabsData = pageHeaderTabsData.copy(
                tabsData = pageHeaderTabsData.tabsData.copy(
                    tabs = listOf(activeChatsTab.copy(badge = badgeNotification), inactiveChatsTab)
                )
            )
        )
    }

    companion object {

        fun createInitialState(
            startPageIndex: Int,
            resourceManager: ResourceManager
        ): ChatListScreenState {
            val pageHeaderData = PageHeaderData(
                title = PageHeaderData.Title(resourceManager.getString(R.string.chat_list_header_title).toComponentText()),
            )

            // Each tab id is its string resource id turned into text, so ids stay stable across
            // languages.
            val tabs = listOf(
                TabData(
                    id = R.string.chat_list_active_tab.toString(),
                    text = resourceManager.getString(R.string.chat_list_active_tab).toComponentText()
                ),
                TabData(
                    id = R.string.chat_list_inactive_tab.toString(),
                    text = resourceManager.getString(R.string.chat_list_inactive_tab).toComponentText()
                )
            )

            val tabsData = TabsData(
                tabs = tabs,
                selectedTabId = tabs[startPageIndex].id
            )

            val pageHeaderTabsData = PageHeaderTabsData(
                pageHeaderData = pageHeaderData,
                tabsData = tabsData
            )

            val buttonContent = PrimaryButtonData.Content(
                style = PrimaryButtonStyle.standardStyle,
                title = resourceManager.getString(R.string.chat_list_button).toComponentText()
            )

            // Active chats start as an empty Chats value while history chats and the overall state
            // start as Loading.
            return ChatListScreenState(
                pageHeaderTabsData = pageHeaderTabsData,
                activeChatUiData = ChatListUiData.Chats(emptyList(), false),
                historyChatUiData = ChatListUiData.Loading,
                primaryButtonData = buttonContent,
                uiDataState = UiDataState.Loading
            )
        }
    }
}
