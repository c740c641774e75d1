package ru.belnolor.account_subscriptions.ui.root.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The subscription page: the shared module delegates, every click going to [clickAction].
 */
class SubscriptionsRootAdapter(clickAction: (ClickData) -> Unit) : ModulesAdapter(clickAction = clickAction)
