package ru.belnolor.account_merge.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * The duplicate-accounts screen as the server describes it; missing texts are empty.
 */
data class AccountDuplicatesInfo(
    val iconUrl: String,
    val title: String,
    val subtitle: String,
    val buttons: List<ActionButtonUiBlock>,
)
