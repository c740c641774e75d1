package ru.belnolor.design_system.components.toast_notification.delegate

import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotificationDismissStrategy
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A toast to show: its content, how it goes away, and the click data reported on a tap.
 */
data class ToastNotificationUiData(
    val id: String,
    val data: ToastNotificationData,
    val strategies: List<ToastNotificationDismissStrategy> = ToastNotificationDismissStrategy.defaultStrategies(),
    val clickData: ClickData? = null,
) : UiData {
    override val itemId: Any get() = id
}
