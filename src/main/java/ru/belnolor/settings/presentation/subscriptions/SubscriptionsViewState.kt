package ru.belnolor.settings.presentation.subscriptions

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The disclaimer followed by one switch per notification channel.
 */
data class SubscriptionsViewState(
    val loading: Boolean,
    val uiDataList: List<UiData>,
)
