/*
 * Immutable state of one action button for a recycler-based UI, covering text, icons, badges,
 * sizing modes and interaction flags. Only id, style and title must be supplied; by default the
 * button is enabled, unselected, full-width, default-height, not loading and has no click payload.
 */
package ru.belnolor.components.data.ui.action_button

import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.button.ActionButtonHeightMode
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.deli_ui_kit.button.ActionButtonWidthMode
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Badges are typed as List<Any>, so nothing here restricts what a badge element may be.
 */
data class ActionButtonUiData(
    val id: String,
    val style: ActionButtonStyle,
    val title: CharSequenceString,
    val titleSecondary: CharSequenceString = CharSequenceString(),
    val subTitle: CharSequenceString = CharSequenceString(),
    val param: CharSequenceString = CharSequenceString(),
    val bubble: ActionButtonBubble? = null,
    val badges: List<Any> = emptyList(),
    val leftIcon: Icon? = null,
    val rightIcon: Icon? = null,
    val paramIcon: Icon? = null,
    val selected: Boolean = false,
    val height: ActionButtonHeightMode = ActionButtonHeightMode.Default,
    val width: ActionButtonWidthMode = ActionButtonWidthMode.Full,
    val clickData: ClickData? = null,
    val loading: Boolean = false,
    val enabled: Boolean = true,
) : UiData {

    /**
     * Identity comes from the caller-given id, not the title, so buttons sharing a title stay
     * distinct when their ids differ.
     */
    override val itemId: String get() = id
}
