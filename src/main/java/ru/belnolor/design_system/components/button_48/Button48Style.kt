/*
 * Bundles the three visual inputs that Button48.setData reads: background drawable parameters,
 * title color parameters and a raw loader animation resource. The two presets share the corner
 * radius and the disabled colors. They swap the primary and on-primary colors between background
 * and title, and each uses its own loader animation.
 */
package ru.belnolor.design_system.components.button_48

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

data class Button48Style(
    val background: DrawableParams,
    val title: ColorParams,
    val loaderAnimationResId: Int,
) {
    companion object {

        /**
         * In the primary preset, both the selected and pressed-selected colors use
         * button_selected, which matches the isSelected flag Button48 sets while loading.
         */
        fun createDefault(): Button48Style {
            return Button48Style(
                background = DrawableParams(
                    defaultColor = R.color.button_primary,
                    disabledColor = R.color.button_disabled,
                    selectedColor = R.color.button_selected,
                    pressedSelectedColor = R.color.button_selected,
                    corners = DrawableCorners(Corner.buttonRadius)
                ),
                title = ColorParams(
                    defaultColor = R.color.button_on_primary,
                    disabled = R.color.button_text_disabled,
                ),
                loaderAnimationResId = R.raw.loader_on_primary,
            )
        }

        /**
         * A null argument falls back to the on-primary background. No selectedColor is passed, so
         * DrawableParams' own default applies.
         */
        fun createWithBackground(defaultBackground: Int? = null): Button48Style {
            return Button48Style(
                background = DrawableParams(
                    defaultColor = defaultBackground ?: R.color.button_on_primary,
                    disabledColor = R.color.button_disabled,
                    pressedSelectedColor = R.color.button_disabled,
                    corners = DrawableCorners(Corner.buttonRadius)
                ),
                title = ColorParams(
                    defaultColor = R.color.button_primary,
                    disabled = R.color.button_text_disabled,
                ),
                loaderAnimationResId = R.raw.loader_primary,
            )
        }
    }
}
