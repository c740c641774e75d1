/*
 * Compound view that inflates view_badge and fills it from BadgeUiData: it tints the background,
 * loads or hides the icon, and sets an HTML-formatted title. The binding delegate binds to the
 * layout that init inflates into this FrameLayout. ImageLoader is injected from Koin, so Koin must
 * be started before the first bind call.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.BadgeUiData
import ru.belnolor.components.databinding.ViewBadgeBinding
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Binds lazily on first access, relying on init having already inflated view_badge into this
     * view.
     */
    private val viewBinding: ViewBadgeBinding by viewBinding(ViewBadgeBinding::bind)
    private val imageLoader: ImageLoader by inject()

    init {
        inflateLayout(R.layout.view_badge)
    }

    fun bind(data: BadgeUiData) {
        with(viewBinding) {
            // SRC_IN replaces the drawable's colors with data.color while keeping the drawable's
            // shape and alpha.
            val color = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(data.color, BlendModeCompat.SRC_IN)
            badgeBackground
                .background
                .setColorFilter(color)

            val imageView = badgeIcon
            // A blank URL (empty or only whitespace) hides the icon and skips loading.
            if (data.iconUrl.isBlank()) {
                imageView.hide()
            } else {
                imageLoader.load(imageView, data.iconUrl)
                imageView.show()
            }

            // The title is parsed as HTML, so markup such as bold tags is shown as styled text.
            val title = data.title.htmlToSpanned()
            badgeTitle.text = title
        }
    }

}
