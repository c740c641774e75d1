/*
 * A vertical error placeholder with an optional icon and optional HTML-formatted text. Each part
 * hides itself when it has no content. Values come from XML attributes in the last init block and
 * can be changed later through the same properties.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewErrorPlaceholderBinding
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.imageResourceProperty
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.useStyledAttributes

class ErrorPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val viewBinding: ViewErrorPlaceholderBinding by viewBinding(ViewErrorPlaceholderBinding::bind)

    /**
     * Orientation and inflation must precede the property delegates, which bind to children of
     * this layout.
     */
    init {
        orientation = VERTICAL
        inflate(R.layout.view_error_placeholder)
    }

    /**
     * Resource id 0, the default when the icon attribute is absent, hides the icon.
     */
    var icon: Int by viewBinding.icon.imageResourceProperty { view, resId ->
        view.setVisible(resId != 0)
    }

    /**
     * Empty text hides the text view, so only the parts that were given take up space.
     */
    var text: CharSequence by viewBinding.text.htmlTextProperty { view, text ->
        view.setVisible(text.isNotEmpty())
    }

    init {
        useStyledAttributes(attrs, R.styleable.ErrorPlaceholderView) {
            icon = this.getResourceId(R.styleable.ErrorPlaceholderView_icon, 0)
            text = this.getString(R.styleable.ErrorPlaceholderView_text).orEmpty()
        }
    }
}
