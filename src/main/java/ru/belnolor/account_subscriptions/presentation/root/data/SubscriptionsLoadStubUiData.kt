package ru.belnolor.account_subscriptions.presentation.root.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Stub list item: the loading flag sits alongside the UiData id.
 */
data class SubscriptionsLoadStubUiData(
    override val id: String,
    val loading: Boolean
) : UiData
