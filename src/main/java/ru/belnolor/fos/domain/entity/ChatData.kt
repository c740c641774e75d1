package ru.belnolor.fos.domain.entity

/** The open chat and its messages by id, in display order. */
data class ChatData(val chatInfo: ChatInfo?, val messages: Map<String, Message>)

/** How far the open chat's data has loaded. */
sealed interface ChatDataState {
    data object Empty : ChatDataState

    data class Loading(val isPaginationLoading: Boolean) : ChatDataState

    data object Ready : ChatDataState

    data class Error(val throwable: Throwable, val type: Type) : ChatDataState {
        enum class Type { DATA_LOADING, DATA_UPDATING, PAGINATION }
    }
}
