package ru.belnolor.account_subscriptions.presentation.root.data

import ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32.Button32UiData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * buttonData is nullable, so the item can be built without a button; id is the UiData item id.
 */
data class PaidProblemsUiData(
    val id: String,
    val title: ComponentText,
    val subtitle: ComponentText,
    val background: DrawableParams,
    val buttonData: Button32UiData?,
) : UiData {
    override val itemId: Any get() = id
}
