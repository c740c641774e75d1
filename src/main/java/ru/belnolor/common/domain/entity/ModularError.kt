package ru.belnolor.common.domain.entity

/**
 * content and actions are List<Nothing>, so they can only be empty.
 */
data class ModularError(
    val id: String,
    val title: HeaderUiBlock?,
    val content: List<Nothing>,
    val actions: List<Nothing>,
    val notification: ToastNotificationUiBlock? = null,
)
