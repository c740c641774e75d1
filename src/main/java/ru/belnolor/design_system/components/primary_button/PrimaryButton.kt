/*
 * Button view that switches between a content state and an animated loading state, driven by one
 * PrimaryButtonData value. The init block inflates the layout and sets horizontal padding before
 * the binding is used. setData then applies the style's height mode and, for each variant, the
 * background, texts, icon, loader and enabled flags. Both branches set the loader's visibility and
 * animation, so the same view can move between states by calling setData again.
 */
package ru.belnolor.design_system.components.primary_button

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.colorStateList
import ru.belnolor.design_system.databinding.ComponentPrimaryButtonBinding
import ru.belnolor.design_system.extensions.applyHeightMode
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.utils.drawable.backgroundDrawable

@StabilityInferred(parameters = 0)
class PrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout(R.layout.component_primary_button)
        initImageLoader()
        setPadding(Dimens.space16, 0, Dimens.space16, 0)
    }

    // Declared after the layout is inflated: in edit mode the binding is created eagerly.
    private val viewBinding: ComponentPrimaryButtonBinding
        by viewBinding(ComponentPrimaryButtonBinding::bind)

    fun setData(data: PrimaryButtonData) {
        viewBinding.run {
            val style = data.style
            applyHeightMode(style.heightMode)

            when (data) {
                is PrimaryButtonData.Content -> {
                    background = backgroundDrawable(style.contentBackground)
                    title.setTextColor(colorStateList(style.titleColor))
                    subtitle.setTextColor(colorStateList(style.subtitleColor))
                    icon.imageTintList = colorStateList(style.iconColor)

                    title.applyText(data.title)
                    subtitle.applyText(data.subtitle)
                    icon.applyIcon(data.icon)

                    loader.gone()
                    loader.cancelAnimation()

                    // This must stay after the applyText calls, because it reads the visibility
                    // they leave on title and subtitle; when both are hidden, the container is
                    // hidden too.
                    textContainer.setVisible(
                        title.visibility == View.VISIBLE || subtitle.visibility == View.VISIBLE
                    )

                    // With enabled false, the root and all three child views are disabled, so
                    // their color state lists can show disabled colors. The Loading branch does
                    // not touch the children's enabled flags.
                    isEnabled = data.enabled
                    title.isEnabled = data.enabled
                    subtitle.isEnabled = data.enabled
                    icon.isEnabled = data.enabled
                }

                is PrimaryButtonData.Loading -> {
                    background = backgroundDrawable(style.loadingBackground)
                    loader.setAnimation(data.style.loaderAnimationResId)
                    loader.playAnimation()

                    loader.visible()
                    textContainer.gone()
                    icon.gone()

                    // The text container is shown again only by the Content branch, through the
                    // setVisible call above.
                    isEnabled = true
                }
            }
        }
    }
}
