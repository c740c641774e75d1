/*
 * Holds a carousel's required title, subtitle and image plus an untyped item list; unlike the item
 * and benefit types, no field here is nullable.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.carousel

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

data class CarouselUiData(
    val title: ComponentText,
    val subtitle: ComponentText,
    val imageUrl: ComponentIcon.Image,
    val uiItems: List<*>,
) : UiData
