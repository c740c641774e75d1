package ru.belnolor.settings.presentation.subscriptions.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The text above the channel switches.
 */
data class SubscriptionsDisclaimerUiData(val disclaimer: String) : UiData {
    override val itemId: Any
        get() = disclaimer
}
