/*
 * Captures what the user has entered: the chosen tab, comment text and attached files.
 */
package ru.belnolor.forgotten.presentation

import java.io.File

data class ForgottenCollectedData(
    val selectedTabId: String,
    val typedComment: String?,
    val attachedFiles: List<File>?
)
