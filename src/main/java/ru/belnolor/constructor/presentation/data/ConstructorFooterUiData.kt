/*
 * Footer state ready for display: a primary and a secondary title, a subtitle and action text as
 * CharSequenceString, an optional ghost-button link, and loading and visibility flags.
 */
package ru.belnolor.constructor.presentation.data

import ru.belnolor.design_system.components.ghost_button.GhostButtonData
import ru.belnolor.util.android.data.CharSequenceString

data class ConstructorFooterUiData(
    val title: CharSequenceString,
    val titleSecondary: CharSequenceString,
    val subTitle: CharSequenceString,
    val link: GhostButtonData?,
    val loading: Boolean,
    val visible: Boolean,
    val action: CharSequenceString,
)
