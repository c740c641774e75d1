/*
 * Converts each kind of toast-notification block into the design system's toast UI data. The
 * public map picks a private builder by block subtype. Every builder fills the message from the
 * title, the optional URL image icon and the footer from the subtitle in the same way. Each
 * builder then adds what its kind needs: a close icon and the action as click payload for
 * ActionIcon, or an optional chip and the button's action for ActionButton. The block's toString()
 * is passed as the first constructor argument for every kind.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotificationDismissStrategy
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.components.R
import ru.belnolor.util.android.utils.recycler.ClickData

class ToastNotificationUiMapper {

    /**
     * The when has no else branch, so as an expression it compiles only while these three cases
     * cover every subtype; adding a subtype means adding a branch and a builder here.
     */
    fun map(uiBlock: ToastNotificationUiBlock): ToastNotificationUiData {
        return when (uiBlock) {
            is ToastNotificationUiBlock.Information -> mapInformation(uiBlock)
            is ToastNotificationUiBlock.ActionIcon -> mapActionIcon(uiBlock)
            is ToastNotificationUiBlock.ActionButton -> mapActionButton(uiBlock)
        }
    }

    /**
     * Information leaves closeIcon, isClickable, strategies and clickData out, so those parameters
     * keep their defaults from the constructors.
     */
    private fun mapInformation(toastResponseData: ToastNotificationUiBlock.Information): ToastNotificationUiData {
        return ToastNotificationUiData(
            toastResponseData.toString(),
            ToastNotificationData(
                message = toastResponseData.title.toComponentText(),
                icon = toastResponseData.icon?.let(ComponentIcon.Image::Url),
                footer = toastResponseData.subtitle.toComponentText()
            )
        )
    }

    /**
     * Marked clickable with a fixed drawable close icon and the action-icon dismiss strategies;
     * the block's action becomes the click payload as is.
     */
    private fun mapActionIcon(toastResponseData: ToastNotificationUiBlock.ActionIcon): ToastNotificationUiData {
        return ToastNotificationUiData(
            toastResponseData.toString(),
            ToastNotificationData(
                message = toastResponseData.title.toComponentText(),
                icon = toastResponseData.icon?.let(ComponentIcon.Image::Url),
                footer = toastResponseData.subtitle.toComponentText(),
                closeIcon = ComponentIcon.Image.Drawable(R.drawable.r),
                isClickable = true
            ),
            strategies = ToastNotificationDismissStrategy.actionIconStrategies(),
            clickData = ClickData(payload = toastResponseData.action)
        )
    }

    /**
     * The chip exists only when the button, its title and the converted text are all non-null;
     * with no button the click payload is null while the toast is still clickable.
     */
    private fun mapActionButton(toastResponseData: ToastNotificationUiBlock.ActionButton): ToastNotificationUiData {
        return ToastNotificationUiData(
            toastResponseData.toString(),
            ToastNotificationData(
                message = toastResponseData.title.toComponentText(),
                icon = toastResponseData.icon?.let(ComponentIcon.Image::Url),
                footer = toastResponseData.subtitle.toComponentText(),
                chip = toastResponseData.button?.title?.toComponentText()?.let { text ->
                    Chip32Data(style = Chip32Style.createDefault(), title = text)
                },
                isClickable = true
            ),
            strategies = ToastNotificationDismissStrategy.actionButtonStrategies(),
            clickData = ClickData(payload = toastResponseData.button?.action)
        )
    }
}
