package ru.belnolor.deli_ui_kit.action

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes

/**
 * Content of a [DeliActionView] in its sausage and pill shapes.
 */
data class DeliActionData(
    val sausage: Sausage,
    val pill: Pill,
) {

    data class Sausage(
        val title: CharSequence,
        val subtitle: CharSequence = "",
        val arrow: Boolean = false,
        val icon: Icon = Icon.None,
    ) {
        sealed interface Icon {
            data class Drawable(@DrawableRes val resId: Int) : Icon
            data class Url(val url: String) : Icon
            data object None : Icon
        }
    }

    /** [iconTintsId] null keeps the icon's own tint. */
    data class Pill(
        @DrawableRes val iconId: Int,
        val iconTintsId: ColorStateList? = null,
    )
}
