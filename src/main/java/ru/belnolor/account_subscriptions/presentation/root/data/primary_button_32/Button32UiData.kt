/*
 * Pairs button state with optional click data and derives the list item id and clickability from
 * them.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orFalse

data class Button32UiData(
    val button32Data: Button32Data,
    val clickData: ClickData? = null,
) : UiData {

    /**
     * An item without click data has a null id.
     */
    override val itemId: String?
        get() = clickData?.id

    /**
     * Clickable needs an enabled Content state and non-null click data; a Loading state fails the
     * safe cast.
     */
    val isClickable: Boolean
        get() {
            val contentData = button32Data as? Button32Data.Content
            return contentData?.enabled.orFalse() && clickData != null
        }
}
