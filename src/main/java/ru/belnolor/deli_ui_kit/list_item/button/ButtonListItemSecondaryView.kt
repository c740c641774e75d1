/*
 * A list row that inflates a layout holding one button and forwards text, click action and styling
 * to it. Setting actionText pushes the new text straight into the button. setUiConfig saves the
 * config into an in-memory cache before applying background, text color and text appearance. The
 * inflate in init must run before any member reads viewBinding, because the binding is made from
 * the inflated children.
 */
package ru.belnolor.deli_ui_kit.list_item.button

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.properties.Delegates
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.databinding.ViewListItemButtonBinding
import ru.belnolor.util.android.extensions.setTextAppearanceCompat
import ru.belnolor.util.domain.InMemoryCache

class ButtonListItemSecondaryView(
    context: Context
) : FrameLayout(context) {

    private val viewBinding by viewBinding(ViewListItemButtonBinding::bind)

    init {
        View.inflate(context, R.layout.view_list_item_button, this)
    }

    private val uiConfigCache = InMemoryCache<ButtonListItemSecondaryUiConfig>()

    /**
     * The initial empty value is not written to the button; only later assignments reach it.
     */
    var actionText: CharSequence by Delegates.observable<CharSequence>("") { _, _, text ->
        viewBinding.button.text = text
    }

    fun setOnClickAction(action: () -> Unit) = viewBinding.button.setOnClickListener { action() }

    fun setUiConfig(config: ButtonListItemSecondaryUiConfig) {
        uiConfigCache.save(config)

        viewBinding.run {
            button.setBackgroundResource(config.backgroundId)
            button.setTextColor(config.textColor)

            button.setTextAppearanceCompat(config.textAppearance)
        }
    }
}
