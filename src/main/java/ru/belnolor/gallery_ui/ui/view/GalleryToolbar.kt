/*
 * Hosts the gallery's HTML title, step indicator and close button at a fixed height of 84 dp. It
 * exposes setters for the title, the title's opacity and the close action, and gives direct access
 * to the indicator.
 */
package ru.belnolor.gallery_ui.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.gallery_ui.R
import ru.belnolor.gallery_ui.databinding.ViewGalleryToolbarBinding
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.intDpToPx

internal class GalleryToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ViewGalleryToolbarBinding by viewBinding(ViewGalleryToolbarBinding::bind)

    private val heightSpec by lazy {
        val height = 84.intDpToPx()
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    }

    init {
        inflateLayout(R.layout.view_gallery_toolbar)
    }

    /**
     * The delegate reads tvTitle while the object is being built, so this declaration must stay
     * below the init block that inflates the layout.
     */
    var title: CharSequence by htmlTextProperty(viewBinding.tvTitle)

    val indicatorView: GalleryIndicatorView
        get() = viewBinding.indicatorView

    /**
     * Ignores the parent's height constraint and passes the width spec through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun setOnCloseClickListener(onCloseClick: () -> Unit) {
        viewBinding.ibClose.onThrottledClick(action = { onCloseClick() })
    }

    fun setTitleAlpha(alpha: Float) {
        viewBinding.tvTitle.alpha = alpha
    }

}
