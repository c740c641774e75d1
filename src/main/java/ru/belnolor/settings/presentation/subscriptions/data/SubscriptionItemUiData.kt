/*
 * Holds one subscription toggle row for a recycler list, keyed by the subscription id through
 * itemId.
 */
package ru.belnolor.settings.presentation.subscriptions.data

import ru.belnolor.util.android.utils.recycler.UiData

data class SubscriptionItemUiData(
    val id: String,
    val text: String,
    val checked: Boolean,
    val loading: Boolean,
    val enabled: Boolean,
) : UiData {

    override val itemId: Any get() = id
}
