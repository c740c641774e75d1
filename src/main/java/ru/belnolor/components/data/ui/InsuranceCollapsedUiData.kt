/*
 * Immutable list-item state for a collapsed insurance entry. It holds two title/subtitle pairs,
 * optional URL and drawable icons, optional details, badge and section, a source name and a
 * compact-style flag.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.common.data.dto.TypedDetailsDto
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData

data class InsuranceCollapsedUiData(
    val id: String,
    val title: CharSequenceString,
    val subTitle: CharSequenceString,
    val leftIcon: Icon.Url?,
    val rightIcon: Icon.Drawable?,
    val additionalTitle: CharSequenceString,
    val additionalSubTitle: CharSequenceString,
    val details: TypedDetailsDto?,
    val sourceName: String,
    val badge: ActionButtonBubble?,
    val section: ListSection?,
    val useCompactStyle: Boolean
) : UiData {

    /**
     * itemId returns id alone and ignores every other field, unlike the data-class equality, which
     * compares all of them.
     */
    override val itemId get() = id
}
