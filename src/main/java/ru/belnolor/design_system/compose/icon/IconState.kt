/*
 * A closed set of icons in which each object binds one drawable resource id, so callers choose
 * icons by type instead of passing raw ids.
 */
package ru.belnolor.design_system.compose.icon

import androidx.annotation.DrawableRes
import ru.belnolor.design_system.R

sealed class IconState(@DrawableRes val iconResId: Int) {

    data object ArrowLeft : IconState(R.drawable.g)

    data object ArrowDown : IconState(R.drawable.f)

    data object ArrowRight : IconState(R.drawable.j)

    data object Close : IconState(R.drawable.s)

    data object CheckMark : IconState(R.drawable.l)
}
