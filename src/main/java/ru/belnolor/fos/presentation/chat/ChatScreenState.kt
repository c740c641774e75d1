/*
 * Holds the immutable state that the chat screen UI reads, bundling chat info, message items,
 * input, loading, pagination and menu flags. initialState gives the starting value: no chat info,
 * no messages, loading, pagination indicator hidden, menu collapsed, new-message button hidden.
 */
package ru.belnolor.fos.presentation.chat

import androidx.compose.runtime.Stable
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.fos.ui.chat.components.PaginationIndicatorState

@Stable
internal data class ChatScreenState(
    val chatInfo: ChatInfo?,
    val messages: List<ChatItemUiData>,
    val inputContainerState: InputContainerState,
    val uiDataState: UiDataState,
    val paginationIndicatorState: PaginationIndicatorState,
    val isMenuExpanded: Boolean,
    val isNewMessageButtonVisible: Boolean,
) {

    companion object {

        /**
         * Reuses the shared empty input state, so the input starts visible with no text.
         */
        fun initialState() = ChatScreenState(
            chatInfo = null,
            messages = emptyList(),
            inputContainerState = InputContainerState.empty(),
            uiDataState = UiDataState.Loading,
            paginationIndicatorState = PaginationIndicatorState.Hide,
            isMenuExpanded = false,
            isNewMessageButtonVisible = false,
        )
    }
}
