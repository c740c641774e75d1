// Stand-in for the CBR identity-check SDK's styled background view (not in this source tree).
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class CBRBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
