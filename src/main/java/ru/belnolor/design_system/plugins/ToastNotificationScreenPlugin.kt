package ru.belnolor.design_system.plugins

import androidx.lifecycle.LifecycleOwner
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Shows one toast notification at a time over the screen; a new toast replaces the shown one, and
 * the toast goes with the screen. Callers name the builder factory createBuilder,
 * notificationBuilderProvider, toastBuilder, context or toastNotificationBuilderFactory.
 */
class ToastNotificationScreenPlugin(
    createBuilder: (() -> ToastNotification.Builder)? = null,
    notificationBuilderProvider: (() -> ToastNotification.Builder)? = null,
    toastBuilder: (() -> ToastNotification.Builder)? = null,
    context: (() -> ToastNotification.Builder)? = null,
    toastNotificationBuilderFactory: (() -> ToastNotification.Builder)? = null,
) : ScreenPlugin {

    private val createBuilder: () -> ToastNotification.Builder = requireNotNull(
        createBuilder ?: notificationBuilderProvider ?: toastBuilder ?: context ?: toastNotificationBuilderFactory
    )

    private var shown: ToastNotification? = null

    fun show(uiData: ToastNotificationUiData, clickAction: ((ClickData) -> Unit)?) {
        hide()
        shown = createBuilder().setUiData(uiData).setClickAction(clickAction).build()?.also { it.show() }
    }

    fun showToast(uiData: ToastNotificationUiData, clickAction: ((ClickData) -> Unit)?) = show(uiData, clickAction)

    fun bind(uiData: ToastNotificationUiData, clickAction: ((ClickData) -> Unit)?) = show(uiData, clickAction)

    fun hide() {
        shown?.dismiss()
        shown = null
    }

    override fun onDestroy(owner: LifecycleOwner) = hide()
}
