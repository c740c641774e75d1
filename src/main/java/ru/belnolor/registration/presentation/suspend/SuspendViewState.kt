package ru.belnolor.registration.presentation.suspend

import ru.belnolor.components.data.ui.UiItem

/**
 * The actions are the block screen's buttons.
 */
data class SuspendViewState(
    val iconUrl: String,
    val title: String,
    val subTitle: String,
    val background: Int,
    val actions: List<UiItem>
)
