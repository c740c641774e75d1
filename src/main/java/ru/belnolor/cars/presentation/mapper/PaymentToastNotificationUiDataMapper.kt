/*
 * Builds the toast shown after a successful payment. Its title comes from string resources through
 * ResourceManager, and it carries a drawable success icon.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.R
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.ResourceManager

internal class PaymentToastNotificationUiDataMapper(
    private val resourceManager: ResourceManager
) {

    fun createSuccessToast(): ToastNotificationUiData {
        return ToastNotificationUiData(
            id = ID,
            data = ToastNotificationData(
                title = resourceManager.getString(R.string.payment_toast_success_title).toComponentText(),
                leftIcon = ComponentIcon.Image.Drawable(R.drawable.ic_payment_toast_success)
            )
        )
    }

    companion object {
        /**
         * A fixed id shared by every success toast this mapper creates.
         */
        private const val ID = "id_map_payment_toast_success"
    }
}
