/*
 * Chooses whether a new notification replaces the previous one or stacks.
 */
package ru.belnolor.deli_notifications.domain.entity

sealed class NotificationMode {

	object Single : NotificationMode()

	object Multiple : NotificationMode()
}
