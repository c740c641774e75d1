/*
 * Shows a small bubble holding text, an image loaded from a URL or a drawable resource, chosen by
 * the ActionButtonBubble variant passed to bind. Each bind call sets the visibility of the child
 * views b and c, fills the one in use, and gives it a background from the variant's style. That
 * background is tinted with the style's colour or, when that is null, with the fallback lambda's
 * result. The outcome is cached in contentVisible, so isContentVisible answers without checking
 * the child views. A null bubble hides the whole view.
 */
package ru.belnolor.deli_ui_kit.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.databinding.ViewActionButtonBubbleBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.isVisibleView
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

class ActionButtonBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved on first access from this view's children, which exist only after the inflate call
     * in init.
     */
    private val viewBinding by viewBinding(ViewActionButtonBubbleBinding::bind)

    /**
     * Holds the visibility computed by the last bind; it is false until bind first runs.
     */
    private var contentVisible: Boolean = false

    /**
     * Runs once per instance: image loading is prepared, then the layout is inflated into this
     * FrameLayout.
     */
    init {
        initImageLoader()
        inflate(R.layout.b)
    }

    /**
     * Replaces the target's background with a drawable built from the style, then tints it. The
     * tint list is made from a single colour, so it applies in every state. The style must carry a
     * non-null backgroundDrawable.
     */
    private fun applyStyle(
        target: View,
        style: ActionButtonBubbleStyle,
        backgroundTintColor: Int
    ) {
        target.background = target.buildDrawable(style.backgroundDrawable!!)
        target.backgroundTintList = ColorStateList.valueOf(backgroundTintColor)
    }

    /**
     * The fallback lambda runs only when the style has no tint colour of its own.
     */
    fun bind(bubble: ActionButtonBubble?, backgroundTintColorFallback: () -> Int) {
        when (bubble) {
            is ActionButtonBubble.Text -> {
                show()
                // For blank text such as "  ", c stays hidden, so contentVisible below reads false
                // even though this view itself is shown.
                viewBinding.c.setVisible(bubble.text.isNotBlank())
                viewBinding.b.hide()
                viewBinding.c.text = bubble.text.buildSpanned()
                // Only the text branch sets the root height from the style; the image branches
                // size the icon instead.
                viewBinding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = bubble.style.height
                }
                applyStyle(
                    viewBinding.c,
                    bubble.style,
                    bubble.style.backgroundTintColor ?: backgroundTintColorFallback()
                )
                contentVisible = viewBinding.c.isVisibleView()
            }

            is ActionButtonBubble.Image -> {
                show()
                viewBinding.b.show()
                viewBinding.c.hide()
                // The icon is square, with the style height used for both width and height, and
                // its corners are rounded by corner8.
                viewBinding.b.setIcon(
                    Icon.Url(
                        url = bubble.url,
                        width = bubble.style.height,
                        height = bubble.style.height
                    ),
                    listOf(ImageTransformation.RounderCorners(corner8))
                )

                applyStyle(
                    viewBinding.b,
                    bubble.style,
                    bubble.style.backgroundTintColor ?: backgroundTintColorFallback()
                )
                // Records what isVisibleView reports for b right after it was shown.
                contentVisible = viewBinding.b.isVisibleView()
            }

            is ActionButtonBubble.Drawable -> {
                show()
                viewBinding.b.show()
                viewBinding.c.hide()
                viewBinding.b.setIcon(
                    Icon.Drawable(
                        resId = bubble.resId,
                        width = bubble.style.height,
                        height = bubble.style.height
                    )
                )

                applyStyle(
                    viewBinding.b,
                    bubble.style,
                    bubble.style.backgroundTintColor ?: backgroundTintColorFallback()
                )
                contentVisible = viewBinding.b.isVisibleView()
            }

            else -> {
                hide()
                contentVisible = false
            }
        }
    }

    fun isContentVisible() = contentVisible

    /**
     * Created on first use, which is when the first URL bubble is bound.
     */
    private val corner8 by lazy { Corner.corner8() }
}
