/*
 * Screen model for the duplicate-accounts screen: an image icon, title and subtitle texts, and
 * action items for a recycler list.
 */
package ru.belnolor.account_merge.presentation.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

data class MergeAccountsUiData(
    val icon: ComponentIcon.Image,
    val title: ComponentText,
    val subtitle: ComponentText,
    val actions: List<UiData>,
)
