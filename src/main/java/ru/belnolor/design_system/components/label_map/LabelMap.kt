/*
 * Draws a label card, a constraint layout that inflates its own title and two icons, and paints a
 * rounded background over a blurred rounded shadow behind its content. The init block turns on
 * drawing and inflates the content before anything uses the binding. The text property, clear and
 * setData all reach the title and icons through the binding. The paints and sizes are lazy, so
 * they are first built on the first draw.
 */
package ru.belnolor.design_system.components.label_map

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.label_group.LabelText
import ru.belnolor.design_system.databinding.ComponentLabelMapBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateContent
import ru.belnolor.util.android.extensions.setVisible

@Suppress("MagicNumber")
public class LabelMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(
    context,
    attrs
),
    LabelText {

    private val cornerRadius: Float by lazy {
        Dimens.labelCornerRadius
    }

    /**
     * Pixel size of the blur radius, read from resources and used only by the shadow paint.
     */
    private val shadowRadius: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.label_map_shadow_radius)
    }

    private val shadowPaint: Paint by lazy {
        createShadowPaint(context)
    }

    private val backgroundPaint: Paint by lazy {
        createBackgroundPaint(context)
    }

    /**
     * The shadow's top edge is moved down by the corner radius. For example, with an 8px radius
     * the shadow rect spans from y=8 to the bottom, and the background spans from y=0.
     */
    private var shadowOffset: Float = Dimens.labelCornerRadius

    init {

        // A ViewGroup skips onDraw by default, so without this call neither the shadow nor the
        // background would be painted.
        becomeLayout()
        inflateLayout()

    }

    // Created after the layout is inflated, so that edit mode can bind the children eagerly.
    private val viewBinding by viewBinding(ComponentLabelMapBinding::bind)

    override var text: String
        get() = viewBinding.title.text.toString()
        set(value) {
            viewBinding.title.text = value
        }

    override fun clear() {
        with(viewBinding) {
            // Removes the arrow drawable that setData may have put at the title's end.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            imageLeft.setVisible(false)
            imageRight.setVisible(false)
            // The title text becomes empty, and both icons are hidden, so a reused view shows
            // nothing from before.
            title.text = ""
        }
    }

    public fun setData(data: LabelMapData) {
        with(viewBinding) {
            imageLeft.applyIcon(data.leftIcon)
            title.applyText(data.title)
            // The arrow goes in the right compound slot, and 0 removes it, so a call without an
            // arrow also clears an arrow left from earlier data.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (data.hasArrow) R.drawable.ic_label_map_arrow else 0, 0)
            imageRight.applyIcon(data.rightIcon)
        }
    }

    // The shadow goes first so that the background covers all of it but the offset lower edge.
    override fun onDraw(canvas: Canvas) {
        drawShadow(canvas)
        drawBackground(canvas)
        super.onDraw(canvas)
    }

    private fun drawShadow(canvas: Canvas) {
        // This is the same rect as the background except for its top edge, so the blur spills out
        // mostly past the bottom.
        canvas.drawRoundRect(
            0f,
            shadowOffset,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            shadowPaint
        )
    }

    private fun drawBackground(canvas: Canvas) {
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )
    }

    private fun becomeLayout() {
        setWillNotDraw(false)
    }

    private fun inflateLayout() {
        inflateContent(R.layout.component_label_map)
    }

    private fun createShadowPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            val sColor = ContextCompat.getColor(context, R.color.label_map_shadow)
            color = sColor
            // BlurMaskFilter rejects a radius that is not positive, so the shadow radius dimension
            // must be greater than zero.
            val maskFilter = BlurMaskFilter(
                shadowRadius.toFloat(),
                BlurMaskFilter.Blur.NORMAL,
            )
            setMaskFilter(maskFilter)
        }

    private fun createBackgroundPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            val backgroundColor = ContextCompat.getColor(context, R.color.label_map_background)
            color = backgroundColor
        }

}
