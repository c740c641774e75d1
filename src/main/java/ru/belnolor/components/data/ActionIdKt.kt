package ru.belnolor.components.data

/**
 * Ids that dialog and error actions report: ErrorUiMapper's retry buttons and modular retry
 * action send "retry", DialogData's mint action "accept" and its smoky action "cancel".
 */
private const val ACTION_RETRY = "retry"
private const val ACTION_ACCEPT = "accept"
private const val ACTION_CANCEL = "cancel"

/**
 * Runs action for the primary ids, retry or accept; any other id is ignored.
 */
fun String?.handleActionId(action: () -> Unit) {
    if (this == ACTION_RETRY || this == ACTION_ACCEPT) action()
}

/**
 * Runs action for the secondary (cancel) id only.
 */
fun String?.handleSecondaryActionId(action: () -> Unit) {
    if (this == ACTION_CANCEL) action()
}

fun doIfRetry(actionId: String?, action: () -> Unit) {
    if (actionId == ACTION_RETRY) action()
}

/**
 * Runs action when the error dialog reports its retry action; any other id is ignored.
 */
fun String?.onRetryAction(action: () -> Unit) {
    if (this == ACTION_RETRY) action()
}

/**
 * Runs action when the error dialog reports its cancel action; any other id is ignored.
 */
fun String?.onCancelAction(action: () -> Unit) {
    if (this == ACTION_CANCEL) action()
}

/** [onRetryAction] with the id passed as an argument, as some callers write it. */
@JvmName("onRetryActionFor")
fun onRetryAction(actionId: String?, action: () -> Unit) = actionId.onRetryAction(action)

/** [onCancelAction] with the id passed as an argument, as some callers write it. */
@JvmName("onCancelActionFor")
fun onCancelAction(actionId: String?, action: () -> Unit) = actionId.onCancelAction(action)
