/*
 * Compact badge view that shows an optional text counter between two optional URL-loaded icons, on
 * a background with the badge corners. The constructor inflates the layout and sets that
 * background drawable. setData then pushes a ComponentBadgeData into the bound child views and can
 * be called again to update them.
 */
package ru.belnolor.design_system.components.badge

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.databinding.ViewComponentBadgeBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class ComponentBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Declared above init so the lazy delegate already exists when init reads it, because Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val corners by lazy { Corner.componentBadge() }

    init {
        inflateLayout(R.layout.view_component_badge)
        background = buildDrawable(
            DrawableParams(
                defaultColor = ru.belnolor.deli_resources.R.color.badge_background,
                corners = DrawableCorners(corners),
            )
        )
    }

    private val viewBinding: ViewComponentBadgeBinding by viewBinding(ViewComponentBadgeBinding::bind)

    fun setData(data: ComponentBadgeData) = with(viewBinding) {
        val iconLeft = data.iconStartUrl?.let { ComponentIcon.Image.Url(it) }
        val iconRight = data.iconEndUrl?.let { ComponentIcon.Image.Url(it) }

        // One tint is shared by both icons and is only written when given, so a null color keeps
        // the tint from an earlier setData call.
        data.iconTintColor?.let {
            ColorStateList.valueOf(it).also { tint ->
                rightIcon.imageTintList = tint
                leftIcon.imageTintList = tint
            }
        }

        rightIcon.applyIcon(iconRight)
        leftIcon.applyIcon(iconLeft)

        val title = data.title?.value

        counter.text = title?.buildSpanned()
        // A null or empty title hides the counter instead of leaving an empty text view.
        counter.setVisible(!title.isNullOrEmpty())

        data.titleMaxWidth?.let { counter.maxWidth = it }

        // A null width or background tint likewise keeps the previous value, and this tint targets
        // the container child, not the drawable built in init.
        data.backgroundTintColor?.let {
            container.backgroundTintList = ColorStateList.valueOf(it)
        }
    }
}
