/*
 * Lists the navigation targets the account-deletion router handles: leaving the screen, restarting
 * the app, or opening a story that may carry a failure callback.
 */
package ru.belnolor.account_delete.navigation

import ru.belnolor.common.domain.entity.UiBlockAction

sealed class DeleteAccountPath {

    object Exit : DeleteAccountPath()

    object RestartApp : DeleteAccountPath()

    data class ShowStory(
        val storyAction: UiBlockAction.Story,
        val onFailure: ((Throwable) -> Unit)?
    ): DeleteAccountPath()
}
