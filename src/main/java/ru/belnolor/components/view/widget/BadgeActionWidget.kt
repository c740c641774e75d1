/*
 * Shows an action block made of a spanned title and an optionally tinted icon. A click on it
 * performs the block's action. The layout is inflated in init, and bind can run again to overwrite
 * the text, tint and click handler.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.components.R
import ru.belnolor.components.data.ui.BadgeActionBlockUiData
import ru.belnolor.components.databinding.WidgetBadgeActionBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.inflateLayout

class BadgeActionWidget constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionWidget(context, attrs) {

    private val viewBinding: WidgetBadgeActionBinding by viewBinding(
        WidgetBadgeActionBinding::bind,
        R.id.O0
    )

    init {
        inflateLayout(R.layout.f0)
        with(viewBinding) {
            // Drawing of the content view is cut to its outline, such as a rounded background
            // shape.
            content.clipToOutline = true
        }
    }

    fun bind(data: BadgeActionBlockUiData) {
        with(viewBinding) {
            title.text = data.title.value.buildSpanned()
            // A null tint sets imageTintList to null, which clears any tint left from an earlier
            // bind.
            icon.imageTintList = data.iconTint?.let { ColorStateList.valueOf(it) }
            // The throttled listener is set even when action is null, and a click then does
            // nothing.
            onThrottledClick { data.action?.let(::performAction) }
        }
    }
}
