/*
 * Maps each kind of toast notification DTO to its UI block and can wrap that block in a
 * NotificationErrorException. The information kind is handed to a separate mapper, while the
 * button and action kinds are built here.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.toast.ToastNotificationDto
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.exceptions.NotificationErrorException

class ToastNotificationDtoMapper(
    private val buttonMapper: ButtonDtoMapper,
    private val actionMapper: ActionDtoMapper,
    private val informationMapper: ToastNotificationInformationDtoMapper,
) {
    fun toException(notificationDto: ToastNotificationDto) =
        NotificationErrorException(toUiBlock(notificationDto))

    /**
     * The when has no else branch, so it must cover every subtype of ToastNotificationDto. A
     * button or action is mapped only when present and otherwise stays null.
     */
    fun toUiBlock(notificationDto: ToastNotificationDto) = when (notificationDto) {
        is ToastNotificationDto.ActionButton -> ToastNotificationUiBlock.ActionButton(
            title = notificationDto.title.orEmpty(),
            subtitle = notificationDto.subtitle.orEmpty(),
            button = notificationDto.button?.let(buttonMapper::map),
        )

        is ToastNotificationDto.ActionIcon -> ToastNotificationUiBlock.ActionIcon(
            title = notificationDto.title.orEmpty(),
            subtitle = notificationDto.subtitle.orEmpty(),
            action = notificationDto.action?.let { actionMapper.map(it) },
        )

        is ToastNotificationDto.Information -> informationMapper.toUiBlock(notificationDto)
    }
}
