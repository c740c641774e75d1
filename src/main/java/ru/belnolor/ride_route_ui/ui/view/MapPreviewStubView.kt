/*
 * Hosts a map view inside a frame that stays invisible and always takes up 1x1 px in its parent.
 * The inner map view's size is set separately, so the map can lay out at a size unrelated to the
 * host's footprint.
 */
package ru.belnolor.ride_route_ui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_dgis.DGisMapView
import ru.belnolor.ride_route_ui.R
import ru.belnolor.ride_route_ui.databinding.ViewMapPreviewStubBinding
import ru.belnolor.util.android.extensions.inflateLayout

internal class MapPreviewStubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        // Fully transparent, so the view stays hidden even though it is attached and measured.
        alpha = 0F
        inflateLayout(R.layout.view_map_preview_stub)
    }

    // The stub always measures itself as 1x1 px
    private val sizeSpec by lazy { View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY) }

    private val viewBinding by viewBinding(ViewMapPreviewStubBinding::bind)

    val mapView: DGisMapView
        get() = viewBinding.mapView

    /**
     * Changes only the inner map's layout params, then asks it to lay out again; the host itself
     * stays at 1x1.
     */
    fun setMapSize(width: Int, height: Int) {
        mapView.apply {
            layoutParams.width = width
            layoutParams.height = height
            requestLayout()
        }
    }

    /**
     * The parent's measure specs are ignored, and both dimensions are forced to exactly 1 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(sizeSpec, sizeSpec)
    }
}
