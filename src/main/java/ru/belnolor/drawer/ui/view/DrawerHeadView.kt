/*
 * Drawer header that shows a title, subtitle and extra line taken from one data object. Assigning
 * data pushes each field into a text property delegate bound to its own text view, and the
 * subtitle and extra views also pass whether their text is empty to setGone.
 */
package ru.belnolor.drawer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.drawer.R
import ru.belnolor.drawer.databinding.ViewDrawerHeadBinding
import ru.belnolor.drawer.ui.data.DrawerHeadUiData
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.htmlTextPropertyWithListener
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setGone

class DrawerHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val viewBinding: ViewDrawerHeadBinding by viewBinding(ViewDrawerHeadBinding::bind)

    // The layout has to be inflated before the text properties below bind to its views
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        inflateLayout(R.layout.view_drawer_head)
    }

    private var title by htmlTextProperty(viewBinding.tvDrawerTitle)

    private var subTitle by htmlTextPropertyWithListener(viewBinding.tvDrawerSubTitle) { view, text ->
        view.setGone(text.isEmpty())
    }

    private var extra by htmlTextPropertyWithListener(viewBinding.tvDrawerExtra) { view, text ->
        view.setGone(text.isEmpty())
    }

    var data: DrawerHeadUiData? = null
        set(value) {
            field = value
            // A null object or a null field becomes an empty string, so clearing data blanks the
            // title and passes true to setGone for the subtitle and extra views.
            title = value?.title ?: ""
            subTitle = value?.subTitle ?: ""
            extra = value?.extra ?: ""
        }
}
