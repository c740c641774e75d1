/*
 * Maps an information toast DTO to its UI block, turning a null title or subtitle into an empty
 * string and passing the icon through toIconUrl. ToastNotificationDtoMapper hands this kind to it.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.toast.ToastNotificationDto
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.network.entity.toIconUrl

class ToastNotificationInformationDtoMapper() {

    fun toUiBlock(notificationDto: ToastNotificationDto.Information) =
        ToastNotificationUiBlock.Information(
            title = notificationDto.title.orEmpty(),
            subtitle = notificationDto.subtitle.orEmpty(),
            icon = notificationDto.icon.toIconUrl()
        )

}
