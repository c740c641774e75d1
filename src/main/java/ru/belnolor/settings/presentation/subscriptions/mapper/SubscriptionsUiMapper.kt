/*
 * Converts subscription data between the domain and the settings list UI. mapInfo builds the list
 * shown on screen: one disclaimer row from the dialog title, then one toggle row per subscription.
 * toSubscription turns a row back into a domain subscription and keeps only id, text and checked
 * state.
 */
package ru.belnolor.settings.presentation.subscriptions.mapper

import ru.belnolor.settings.domain.entity.subscriptions.Subscription
import ru.belnolor.settings.domain.entity.subscriptions.SubscriptionsInfo
import ru.belnolor.settings.presentation.subscriptions.data.SubscriptionItemUiData
import ru.belnolor.settings.presentation.subscriptions.data.SubscriptionsDisclaimerUiData

class SubscriptionsUiMapper {

    private fun createDisclaimerData(disclaimer: String) = SubscriptionsDisclaimerUiData(disclaimer)

    private fun createItemUiData(
        enabled: Boolean,
        subscription: Subscription,
    ) = SubscriptionItemUiData(
        id = subscription.id,
        text = subscription.text,
        checked = subscription.checked,
        loading = false,
        enabled = enabled,
    )

    /**
     * The loading and enabled flags are UI-only state, so they are dropped here.
     */
    fun toSubscription(uiData: SubscriptionItemUiData) = Subscription(
        id = uiData.id,
        text = uiData.text,
        checked = uiData.checked,
    )

    /**
     * Every row gets the same enabled value from mindboxSuccess. For two subscriptions the result
     * is [disclaimer, item1, item2], and with none it holds just the disclaimer.
     */
    fun mapInfo(info: SubscriptionsInfo) = listOf(createDisclaimerData(info.dialogTitle))
        .plus(info.subscriptions.map { createItemUiData(info.mindboxSuccess, it) })
}
