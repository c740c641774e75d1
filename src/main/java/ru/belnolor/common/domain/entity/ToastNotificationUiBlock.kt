/*
 * Sealed set of toast variants that share a title, a subtitle and an optional icon; they differ in
 * what they attach: a nullable action button, nothing, or a nullable UiBlockAction.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

sealed class ToastNotificationUiBlock {
    data class ActionButton(
        val title: String, val subtitle: String, val icon: String? = null, val button: ActionButtonUiBlock?
    ) : ToastNotificationUiBlock()

    data class Information(
        val title: String, val subtitle: String, val icon: String?
    ) : ToastNotificationUiBlock()

    data class ActionIcon(
        val title: String, val subtitle: String, val icon: String? = null, val action: UiBlockAction?
    ) : ToastNotificationUiBlock()
}
