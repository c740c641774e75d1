/*
 * A CBRTextView preset for captions: it supplies its own style attribute and style, and passes the
 * CAPTION typography and CONTENT_NEUTRAL color elements to the base class.
 */
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.util.AttributeSet
import ru.fendatia.cbr.core.R
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRTypographyElement

class CBRCaptionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cbr_CaptionTextViewStyle,
    defStyleRes: Int = R.style.Widget_CBRTextView_Caption
) : CBRTextView(context, attrs, defStyleAttr, defStyleRes, CBRTypographyElement.CAPTION, CBRColorElement.CONTENT_NEUTRAL)
