/*
 * Describes an error screen as data: an optional header, content blocks, action buttons and an
 * optional toast.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class ModularError(
    val id: String,
    val title: HeaderUiBlock?,
    val content: List<UiBlock>,
    val actions: List<ActionButtonUiBlock>,
    val notification: ToastNotificationUiBlock? = null,
)
