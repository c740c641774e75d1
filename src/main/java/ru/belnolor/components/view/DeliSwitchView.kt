/*
 * A settings row that shows a label with an optional clickable link, a sub-label, an info marker,
 * a switch and a divider, all set from XML attributes or at run time. The first init inflates the
 * layout and sets the background. The delegated properties then bind to child views. The second
 * init copies styled attributes into those properties. A link click goes through notifyLinkClick
 * to whatever listener is stored at that moment.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewDeliswitchBinding
import ru.belnolor.util.android.extensions.checkedProperty
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.setClickableText
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.useStyledAttributes
import ru.belnolor.util.android.extensions.visibilityProperty

open class DeliSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Each child view is reached through this binding, so the layout must be inflated before any
     * delegate below touches it.
     */
    private val viewBinding: ViewDeliswitchBinding by viewBinding(ViewDeliswitchBinding::bind)

    /**
     * This runs before the property delegates below, because Kotlin evaluates `by` expressions in
     * declaration order and they read children of the inflated layout.
     */
    init {
        background = ContextCompat.getDrawable(context, R.drawable.deli_switch_background)
        inflate(R.layout.view_deliswitch)
    }

    /**
     * The callback hides the sub-label for empty text, so a missing subLabel attribute (which
     * becomes "") leaves no blank gap.
     */
    var subLabel: CharSequence by viewBinding.subLabel.htmlTextProperty { view, text ->
        view.setVisible(text.isNotEmpty())
    }
    var info: Boolean by viewBinding.info.visibilityProperty()
    var switch: Boolean by viewBinding.switchView.checkedProperty()
    var divider: Boolean by viewBinding.divider.visibilityProperty()

    /**
     * The equality check skips re-applying the span when the same link is assigned again.
     */
    var link: String = ""
        set(value) {
            if (field != value) {
                field = value
                // The listener captures this link value and applies it to the label text already
                // shown.
                viewBinding.label.setClickableText(label.toString(), colorRes = R.color.link, clickListener = {
                    notifyLinkClick(value)
                })
            }
        }

    var label: CharSequence
        get() = viewBinding.label.text
        set(value) {
            // While a link is set, a new label keeps the link clickable
            if (link.isNotBlank()) {
                // Taken as a snapshot, so a later change of link is picked up only by the link
                // setter re-applying the span.
                val currentLink = link
                viewBinding.label.setClickableText(value.toString(), colorRes = R.color.link, clickListener = {
                    notifyLinkClick(currentLink)
                })
            } else {
                viewBinding.label.text = value
            }
        }

    fun setLinkClickListener(click: ((String) -> Unit)?) {
        clickListener = click
    }

    /**
     * This is read at click time, so a listener set after the label or link still receives clicks.
     */
    private var clickListener: ((String) -> Unit)? = null

    /**
     * This block must come after link and clickListener are initialised, since the label setter
     * reads link.
     */
    init {
        useStyledAttributes(attrs, R.styleable.DeliSwitchView) {
            label = this.getString(R.styleable.DeliSwitchView_label).orEmpty()
            subLabel = this.getString(R.styleable.DeliSwitchView_subLabel).orEmpty()
            info = this.getBoolean(R.styleable.DeliSwitchView_info, false)
            switch = this.getBoolean(R.styleable.DeliSwitchView_switch, false)
            divider = this.getBoolean(R.styleable.DeliSwitchView_divider, false)
        }
    }

    private fun notifyLinkClick(link: String) {
        clickListener?.invoke(link)
    }
}
