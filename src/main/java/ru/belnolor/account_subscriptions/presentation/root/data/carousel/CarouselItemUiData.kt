/*
 * Holds an optional title, an optional image icon and an untyped list of nested items, compared by
 * data-class equality.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.carousel

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

data class CarouselItemUiData(
    val title: ComponentText?,
    val iconUrl: ComponentIcon.Image?,
    val uiItems: List<*>,
) : UiData
