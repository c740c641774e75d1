/*
 * Builds its row in code: a fixed 64×40 dp image, then a vertical label column with the title over
 * the subtitle. setData passes the icon and both texts to these views through applyIcon and
 * applyText. The click listener sits on the label column alone, so taps on the image do not reach
 * it.
 */
package ru.belnolor.design_system.components.rent_info

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * The car of a rent: its picture beside a label with its name and its plate; a tap on the label is
 * reported to [setOnLabelClickListener].
 */
class RentInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Property initializers run in order, so the image is added before the label and sits at the
     * start of the row.
     */
    private val icon = AppCompatImageView(context).also { addView(it, LayoutParams(64.intDpToPx(), 40.intDpToPx())) }
    private val label = LinearLayout(context).also {
        it.orientation = VERTICAL
        // A width of 0 with weight 1 makes the label take all the width the image leaves.
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
    private val title = AppCompatTextView(context).also { label.addView(it) }
    private val subtitle = AppCompatTextView(context).also { label.addView(it) }

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setData(data: RentInfoData) {
        icon.applyIcon(data.icon)
        title.applyText(data.title)
        subtitle.applyText(data.subtitle)
    }

    fun setOnLabelClickListener(listener: () -> Unit) {
        label.setOnClickListener { listener() }
    }
}
