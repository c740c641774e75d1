package ru.belnolor.account_merge.presentation

import ru.belnolor.account_merge.presentation.data.MergeAccountsUiData

/**
 * [isEnabledLockLoader] covers the screen while a request runs.
 */
data class MergeAccountViewState(
    val uiData: MergeAccountsUiData? = null,
    val isEnabledLockLoader: Boolean = false,
)
