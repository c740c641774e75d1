/*
 * A fixed-size square that shows a button image, or a progress bar while loading. The layout is
 * inflated in init, the binding reads its children lazily, and the loading setter switches which
 * child is visible.
 */
package ru.belnolor.search.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.search.R
import ru.belnolor.search.databinding.ViewRadarSearchImageBinding
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setVisibleOrGone

internal class RadarSearchImageView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewRadarSearchImageBinding::bind)

    /**
     * Lazy, so resources are read on the first measure; a single EXACTLY spec sized by
     * radar_search_image_size serves as both width and height.
     */
    private val spec24 by lazy { measureSpec(context) }

    init {
        inflateLayout(R.layout.view_radar_search_image)
    }

    private fun measureSpec(context: Context) =
        View.MeasureSpec.makeMeasureSpec(
            context.resources.getDimensionPixelSize(R.dimen.radar_search_image_size),
            View.MeasureSpec.EXACTLY
        )

    /**
     * Setting true hides the button image through setVisibleOrGone and shows the progress bar;
     * setting false does the reverse.
     */
    var loading = false
        set(value) {
            field = value
            with(viewBinding) {
                buttonImageView.setVisibleOrGone(!field)
                progressBar.setVisible(field)
            }
        }

    // Always measured as a fixed-size square, whatever the parent asks for
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(spec24, spec24)
    }

}
