/*
 * Holds the title, subtitle, optional icon and optional button style for one camera action.
 */
package ru.belnolor.camera.presentation.data

import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.util.android.data.CharSequenceString

data class CameraActionUiData(
    val title: CharSequenceString,
    val subTitle: CharSequenceString,
    val icon: Icon?,
    val style: ActionButtonStyle? = null
) {
    companion object {
        /**
         * Returns blank title and subtitle with no icon, and style falls back to its null default.
         */
        fun empty() = CameraActionUiData(
            title = CharSequenceString(),
            subTitle = CharSequenceString(),
            icon = null
        )
    }
}
