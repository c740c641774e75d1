/*
 * Holds the immutable configuration for a page header: optional title texts, left and right button
 * icons and styles, background color and image, and whether a divider is shown. Nested data
 * classes group each part. A header built entirely from defaults has a left button with the
 * bundled icon, a white background and the divider on, with no title and no right button.
 */
package ru.belnolor.design_system.components.page_header

import android.graphics.Color
import androidx.annotation.ColorInt
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.design_system.data.text.ComponentText

data class PageHeaderData(
    val title: Title? = null,
    val leftButton: LeftButton? = LeftButton(),
    val rightButton: RightButton? = null,
    val background: Background = Background(),
    val isDividerEnabled: Boolean = true,
) {

    /**
     * The constructor defaults only cover omitted arguments, while the getters also cover an
     * explicit null, so Title(default = A, expandedTitle = null) still gives A from expanded.
     */
    data class Title(
        private val default: ComponentText? = null,
        private val expandedTitle: ComponentText? = default,
        private val collapsingTitle: ComponentText? = default,
    ) {

        // Falls back to the default text when no expanded title is set
        val expanded: ComponentText?
            get() = expandedTitle ?: default

        // Falls back to the default text when no collapsing title is set
        val collapsing: ComponentText?
            get() = collapsingTitle ?: default
    }

    data class LeftButton(
        val icon: ComponentIcon.Image = ComponentIcon.Image.Drawable(R.drawable.ic_page_header_left_button),
        val style: Chip32Style = Chip32Style.createDefault(),
    )

    data class RightButton(
        val icon: ComponentIcon.Image? = null,
        val style: Chip32Style = Chip32Style.createDefault(),
        val isLoading: Boolean = false
    )

    /**
     * Image height is the exact Dimens page header background height unless another height mode is
     * passed.
     */
    data class Background(
        @ColorInt val color: Int = Color.WHITE,
        val image: ComponentIcon.Image? = null,
        val imageTransformations: List<ImageTransformation>? = null,
        val imageHeightMode: ComponentHeightMode = ComponentHeightMode.Exact(Dimens.pageHeaderBackgroundHeight)
    )
}
