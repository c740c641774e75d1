/*
 * Records that deletion succeeded and that an app restart is due.
 */
package ru.belnolor.account_delete.presentation

data class DeleteAccountViewPayload(
    val isNeedRestartApp: Boolean
)
