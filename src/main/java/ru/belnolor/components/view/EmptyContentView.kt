/*
 * A placeholder for an empty list or screen: it inflates a layout with a title and an image, then
 * fills both from XML attributes through delegated properties bound to those child views.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.databinding.ViewEmptyContentBinding
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.imageResourceProperty
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.useStyledAttributes

class EmptyContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ViewEmptyContentBinding by viewBinding(ViewEmptyContentBinding::bind)

    /**
     * Inflating comes first because the delegates below read views from this layout when they are
     * initialised.
     */
    init {
        inflate(R.layout.view_empty_content)
    }

    var title: CharSequence by viewBinding.title.htmlTextProperty()
    var image: Int by viewBinding.image.imageResourceProperty()

    init {
        useStyledAttributes(attrs, R.styleable.EmptyContentView) {
            title = this.getString(R.styleable.EmptyContentView_title).orEmpty()
            // A missing image attribute yields resource id 0.
            image = this.getResourceId(R.styleable.EmptyContentView_image, 0)
        }
    }
}
