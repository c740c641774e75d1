/*
 * Describes everything the drawer screen renders: header, user type block, list items and several
 * flags.
 */
package ru.belnolor.drawer.presentation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.belnolor.drawer.ui.data.DrawerHeadUiData
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData

data class DrawerViewState(
    val headUiData: DrawerHeadUiData,
    val userTypeUiData: DrawerUserTypeUiData,
    val items: List<UiData>,
    val beta: Boolean,
    val profileClickable: Boolean,
    @DrawableRes val backgroundId: Int,
    @ColorRes val scrimColorId: Int,
    val loading: Boolean,
)
