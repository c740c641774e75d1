package ru.belnolor.components.data.ui

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A tappable badge; a null color leaves the icon untinted and a null action makes taps do
 * nothing.
 */
data class BadgeActionBlockUiData(
    val id: String,
    val title: CharSequenceString,
    val color: Int?,
    val action: UiBlockAction?,
) : UiData {

    val iconTint: Int? get() = color

    override val itemId: String get() = id
}
