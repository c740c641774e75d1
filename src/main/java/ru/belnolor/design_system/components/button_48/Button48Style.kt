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
         * Primary palette: selected state uses button_selected whether the button is enabled or
         * disabled.
         */
        fun createDefault(): Button48Style {
            return Button48Style(
                background = DrawableParams(
                    contentBackgroundResId = R.color.button_primary,
                    disabledBackgroundResId = R.color.button_disabled,
                    selectedContentBackgroundResId = R.color.button_selected,
                    selectedDisabledBackgroundResId = R.color.button_selected,
                    drawableCorners = DrawableCorners(Corner.buttonRadius)
                ),
                title = ColorParams(
                    defaultTextColorResId = R.color.button_on_primary,
                    disabledTextColorResId = R.color.button_text_disabled,
                ),
                loaderAnimationResId = R.raw.loader_on_primary,
            )
        }

        /**
         * Inverted palette: title and loader use the primary colour. A null background falls back
         * to button_on_primary. No selected content background is given, and a selected disabled
         * button uses the disabled colour.
         */
        fun createWithBackground(defaultBackground: Int? = null): Button48Style {
            return Button48Style(
                background = DrawableParams(
                    contentBackgroundResId = defaultBackground ?: R.color.button_on_primary,
                    disabledBackgroundResId = R.color.button_disabled,
                    selectedDisabledBackgroundResId = R.color.button_disabled,
                    drawableCorners = DrawableCorners(Corner.buttonRadius)
                ),
                title = ColorParams(
                    defaultTextColorResId = R.color.button_primary,
                    disabledTextColorResId = R.color.button_text_disabled,
                ),
                loaderAnimationResId = R.raw.loader_primary,
            )
        }
    }
}
