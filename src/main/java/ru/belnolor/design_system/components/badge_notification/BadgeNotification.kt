/*
 * Notification badge that shows either a custom title or a numeric count clamped to a short
 * string. The init block inflates the layout, draws a background with the badge corners and sets
 * the minimum width to the badge size. onMeasure forces the height to that same size, so a
 * one-digit badge is at least as wide as it is tall and longer text widens it.
 */
package ru.belnolor.design_system.components.badge_notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentBadgeNotificationBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class BadgeNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout(R.layout.component_badge_notification)

        background = buildDrawable(
            DrawableParams(
                defaultColor = R.color.badge_notification_background,
                corners = DrawableCorners(Corner.badgeNotification())
            )
        )

        minWidth = Dimens.badgeNotificationSize()
    }

    private val viewBinding by viewBinding { ComponentBadgeNotificationBinding.bind(it) }

    /**
     * Built once and reused on every measure pass, and EXACTLY means the parent's height request
     * never reaches the layout.
     */
    private val heightSpec by lazy {
        View.MeasureSpec.makeMeasureSpec(Dimens.badgeNotificationSize(), View.MeasureSpec.EXACTLY)
    }

    fun setData(data: BadgeNotificationData) {
        with(viewBinding) {
            // A non-null title wins over count; otherwise the count is formatted, so 0 gives empty
            // text, 7 gives "7" and 150 gives "99+".
            badgeText.applyText(data.title ?: formatCount(data.count).toComponentText())
        }
    }

    private fun formatCount(count: Int): String {
        return when {
            // Zero and negative counts both map to the empty string.
            count < 1 -> ""
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    /**
     * ограничивает [BadgeNotification] по высоте
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width still follows the incoming spec and is bounded below by the minWidth set in init.
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, heightSpec, oldw, oldh)
    }

    private companion object
}
