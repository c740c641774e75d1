/*
 * Display data for a map pin: its text, a color int and an optional badge that defaults to null.
 */
package ru.belnolor.address.presentation.common.data

import androidx.annotation.ColorInt
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.util.android.data.CharSequenceString

data class AddressPinUiData(
    val text: CharSequenceString,
    @ColorInt val pinColor: Int,
    val badgeData: ComponentBadgeData? = null
)
