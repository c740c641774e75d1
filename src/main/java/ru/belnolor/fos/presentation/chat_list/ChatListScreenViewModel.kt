/*
 * Holds the chat list screen state in a state flow and one-off navigation commands in a shared
 * flow, and takes every UI event through onAction. Tab clicks only change the selected tab id,
 * while each list load runs in viewModelScope and writes its result into that tab's own data.
 * loadData sets the whole-screen Loading state and starts the load for the selected tab. Any list
 * load or refresh replaces only that tab's data, either with mapped interactor results or with a
 * list-level error.
 */
package ru.belnolor.fos.presentation.chat_list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.page_header_tabs.PageHeaderTabsAction
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.fos.domain.interactor.ChatListInteractor
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.fos.ui.chat_list.ChatListScreenAction
import ru.belnolor.resources.R
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.ResourceManager

/**
 * startPageIndex is only used to build the initial state and is not kept.
 */
class ChatListScreenViewModel(
    startPageIndex: Int,
    private val interactor: ChatListInteractor,
    private val uiDataMapper: ChatListUiDataMapper,
    private val resourceManager: ResourceManager,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    private val mutableState = createStateFlowOf(ChatListScreenState.createInitialState(startPageIndex, resourceManager))

    val state = mutableState.asStateFlow()

    /**
     * Commands are sent with tryEmit, which does not suspend, so buffering depends on how
     * createSharedFlow sets up the flow.
     */
    private val commands = createSharedFlow<ChatListCommands>()

    val commandFlow: Flow<ChatListCommands> = commands

    /**
     * The tab load starts its own coroutine, so Content is set as soon as that load is started.
     * Failures inside that load go to its own handler and not to the error branch here.
     */
    fun loadData() {
        viewModelScope.launchWithDefaults(
            {
                mutableState.update { it.copy(uiDataState = UiDataState.Loading) }
                if (isActiveTabSelected()) {
                    loadActiveChats(isRefreshing = false)
                } else {
                    loadInactiveChats(isRefreshing = false)
                }
                mutableState.update { it.copy(uiDataState = UiDataState.Content) }
            },
            {
                mutableState.update { it.copy(uiDataState = buildErrorState()) }
            },
        )
    }

    /**
     * Actions not listed here are ignored. TryAgain reloads the selected tab with the refreshing
     * flag set.
     */
    fun onAction(action: UiAction) {
        when (action) {
            is PageHeaderTabsAction.Click -> onTabClick(action)
            CommonUiActions.Back -> commands.tryEmit(ChatListCommands.Back)
            ChatListScreenAction.NewChat -> commands.tryEmit(ChatListCommands.NewChat)
            is ChatListScreenAction.LoadInactiveChats -> loadInactiveChats(isRefreshing = false)
            is ChatListScreenAction.RefreshInactiveChats -> loadInactiveChats(isRefreshing = true)
            is ChatListScreenAction.RefreshActiveChats -> loadActiveChats(isRefreshing = true)
            is ChatListScreenAction.OpenChat -> commands.tryEmit(ChatListCommands.OpenChat(action.chatId))
            is ChatListScreenAction.TryAgain ->
                if (isActiveTabSelected()) {
                    loadActiveChats(isRefreshing = true)
                } else {
                    loadInactiveChats(isRefreshing = true)
                }
            else -> Unit
        }
    }

    /**
     * Only items whose data is TabData change the selection. Only selectedTabId is replaced, and
     * no list is reloaded here.
     */
    private fun onTabClick(action: PageHeaderTabsAction.Click) {
        val currentState = mutableState.value
        when (val data = action.item.data) {
            is TabData -> {
                val pageHeaderTabsData = currentState.pageHeaderTabsData.copy(
                    tabsData = currentState.pageHeaderTabsData.tabsData.copy(
                        selectedTabId = data.id,
                    ),
                )
                // The new state is built from the state read before the update.
                mutableState.update {
                    currentState.copy(pageHeaderTabsData = pageHeaderTabsData)
                }
            }
            else -> Unit
        }
    }

    /**
     * If the tab already shows Chats, its isRefreshing flag is set first so the list stays on
     * screen during the load. Loading or Error data is left as it is until the result arrives.
     */
    private fun loadActiveChats(isRefreshing: Boolean) {
        val currentUiData = state.value.activeChatUiData
        currentUiData.asChats()
            ?.copy(isRefreshing = isRefreshing)
            ?.let { newUiData ->
                mutableState.update {
                    it.copy(activeChatUiData = newUiData)
                }
            }
        viewModelScope.launchWithDefaults(
            {
                // The mapped result replaces the whole tab data. The mapper builds Chats with the
                // default isRefreshing of false, which ends the refresh.
                val activeChatsResult = interactor.loadActiveChats()
                val newUiData = uiDataMapper.mapActiveChats(activeChatsResult)
                mutableState.update {
                    // Only the active-tab result is passed through withActiveChatsBadge.
                    it.copy(activeChatUiData = newUiData)
                        .withActiveChatsBadge()
                }
            },
            {
                mutableState.update { it.copy(activeChatUiData = buildErrorUiData()) }
            },
        )
    }

    /**
     * Works like loadActiveChats but writes to historyChatUiData and applies no badge step.
     */
    private fun loadInactiveChats(isRefreshing: Boolean) {
        val currentUiData = state.value.historyChatUiData
        currentUiData.asChats()
            ?.copy(isRefreshing = isRefreshing)
            ?.let { newUiData ->
                mutableState.update {
                    it.copy(historyChatUiData = newUiData)
                }
            }
        viewModelScope.launchWithDefaults(
            {
                val inactiveChatsResult = interactor.loadInactiveChats()
                val newUiData = uiDataMapper.mapInactiveChats(inactiveChatsResult)
                mutableState.update {
                    it.copy(historyChatUiData = newUiData)
                }
            },
            {
                mutableState.update { it.copy(historyChatUiData = buildErrorUiData()) }
            },
        )
    }

    private fun isActiveTabSelected(): Boolean {
        // This compares against the Int resource id turned into text, not against the resolved
        // string.
        return state.value.pageHeaderTabsData.tabsData.selectedTabId == R.string.b.toString()
    }

    /**
     * Whole-screen error used when loadData fails.
     */
    private fun buildErrorState(): UiDataState.Error {
        return UiDataState.Error(
            image = ComponentIcon.Image.Drawable(R.drawable.t),
            text = resourceManager.getString(R.string.c),
            button = SecondaryButtonMainData
                .Content(resourceManager.getString(R.string.Q).toComponentText()),
        )
    }

    /**
     * Has the same drawable, text and button as buildErrorState, but as tab data, so only that tab
     * shows the error.
     */
    private fun buildErrorUiData(): ChatListUiData.Error {
        return ChatListUiData.Error(
            icon = ComponentIcon.Image.Drawable(R.drawable.t),
            text = resourceManager.getString(R.string.c),
            button = SecondaryButtonMainData
                .Content(resourceManager.getString(R.string.Q).toComponentText()),
        )
    }
}
