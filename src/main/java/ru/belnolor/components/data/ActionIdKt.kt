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

/** [handleActionId] (retry or accept) with the id passed as an argument, as some callers write it. */
fun runActionId(actionId: String?, action: () -> Unit) = actionId.handleActionId(action)

/** [handleActionId] (retry or accept), under the name other callers give it. */
fun withActionId(actionId: String?, action: () -> Unit) = actionId.handleActionId(action)

/** [doIfRetry] under the name other callers give it. */
fun doOnRetry(actionId: String?, action: () -> Unit) = doIfRetry(actionId, action)

fun ifRetryAction(actionId: String?, action: () -> Unit) = doIfRetry(actionId, action)

/** The primary ids (retry, accept) confirm a dialog; the cancel id declines it. */
fun ifPositiveAction(actionId: String?, action: () -> Unit) = actionId.handleActionId(action)

fun ifNegativeAction(actionId: String?, action: () -> Unit) = actionId.handleSecondaryActionId(action)

fun doOnClose(actionId: String?, action: () -> Unit) = actionId.doOnCloseAction(action)

/** A dialog's confirm button reports the accept id (the booked car's cancel confirmation). */
fun onConfirmAction(actionId: String?, action: () -> Unit) {
    if (actionId == ACTION_ACCEPT) action()
}

/**
 * Runs action when the dialog reports its positive (accept) action; any other id is ignored.
 */
fun action(actionId: String?, action: () -> Unit) {
    if (actionId == ACTION_ACCEPT) action()
}

/** [handleActionId] (retry or accept) under the name other callers give it. */
fun onActionRetry(actionId: String?, action: () -> Unit) = actionId.handleActionId(action)

/** [handleSecondaryActionId] (cancel, the dialog's close action) under the name other callers give it. */
fun onActionClose(actionId: String?, action: () -> Unit) = actionId.handleSecondaryActionId(action)
