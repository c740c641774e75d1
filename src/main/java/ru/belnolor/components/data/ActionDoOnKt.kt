package ru.belnolor.components.data

/**
 * Ids of the close and confirm actions that screens put on their own buttons.
 */
const val ACTION_CLOSE = "close"
const val ACTION_CONFIRM = "confirm"

fun String?.doOnCloseAction(action: () -> Unit) {
    if (this == ACTION_CLOSE) action()
}

fun String?.doOnConfirmAction(action: () -> Unit) {
    if (this == ACTION_CONFIRM) action()
}
