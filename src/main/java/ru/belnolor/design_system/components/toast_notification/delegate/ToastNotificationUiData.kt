package ru.belnolor.design_system.components.toast_notification.delegate

import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotificationDismissStrategy
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A toast to show: its content, how it goes away, and the click data reported on a tap. Callers
 * name the id also itemId or tag, the content also componentData, the strategies also
 * dismissStrategy; a given componentData/dismissStrategy is what the toast shows and applies.
 */
data class ToastNotificationUiData(
    val id: String = "",
    val data: ToastNotificationData = ToastNotificationData(),
    val strategies: List<ToastNotificationDismissStrategy> = ToastNotificationDismissStrategy.defaultStrategies(),
    val clickData: ClickData? = null,
    val tag: String? = null,
    override val itemId: Any = tag ?: id,
    val componentData: ToastNotificationData? = null,
    val dismissStrategy: List<ToastNotificationDismissStrategy>? = null,
) : UiData
