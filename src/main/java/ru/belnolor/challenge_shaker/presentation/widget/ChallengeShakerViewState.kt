/*
 * Describes how the widget is drawn: a visibility flag plus an icon, a tip text and a bubble, each
 * of which may be null.
 */
package ru.belnolor.challenge_shaker.presentation.widget

import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.data.CharSequenceString

data class ChallengeShakerViewState(
    val visible: Boolean,
    val icon: ComponentIcon?,
    val tip: CharSequenceString?,
    val bubble: ActionButtonBubble?,
)
