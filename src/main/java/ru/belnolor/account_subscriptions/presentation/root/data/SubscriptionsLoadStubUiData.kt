package ru.belnolor.account_subscriptions.presentation.root.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Stub list item: the loading flag sits alongside the id, which is the UiData item id.
 */
data class SubscriptionsLoadStubUiData(
    val id: String,
    val loading: Boolean
) : UiData {
    override val itemId: Any get() = id
}
