/*
 * Header of the wallet details view: texts, a required background image string, optional right and
 * main buttons, and an optional nested extra line.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class WalletDetailsHeader(
    val title: String,
    val subtitle: String,
    val backgroundImage: String,
    val rightActionButton: WalletScreenHistoryAction?,
    val mainActionButton: ActionButtonUiBlock?,
    val additional: Additional?
) {

    /**
     * Optional extra line with a title and an icon URL, both required when present.
     */
    data class Additional(
        val title: String,
        val iconUrl: String
    )
}
