package ru.belnolor.design_system.components.label_group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexboxLayout

/**
 * Wrapping labels limited to [maxCountRows] rows: labels that don't fit are hidden and the last
 * shown label becomes a counter of the hidden ones (through the counter view updater).
 */
class LabelGroupFlexbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FlexboxLayout(context, attrs) {

    var maxCountRows: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    private var counterViewUpdater: ((View, Int) -> Unit)? = null

    fun setCounterViewUpdater(updater: (counterView: View, remaining: Int) -> Unit) {
        counterViewUpdater = updater
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val lines = flexLines
        if (lines.size <= maxCountRows || maxCountRows <= 0) return
        val shown = lines.take(maxCountRows).sumOf { it.itemCount }
        for (index in shown until childCount) getChildAt(index).visibility = View.GONE
        // The last shown label gives its place to the counter, so it is counted as hidden too.
        counterViewUpdater?.invoke(getChildAt(shown - 1), childCount - shown + 1)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
