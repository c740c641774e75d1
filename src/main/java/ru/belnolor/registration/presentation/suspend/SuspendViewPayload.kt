/*
 * Holds the id of the action whose request is running, if any.
 */
package ru.belnolor.registration.presentation.suspend

data class SuspendViewPayload(
    val loadingActionId: String?
)
