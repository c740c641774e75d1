/*
 * Two-segment toggle view with a left and a right segment from a bound layout, where checking one
 * selects it and deselects the other. Segment click handlers first update the selection, then call
 * the caller's callback. Titles can be set from string resources.
 */
package ru.belnolor.camera_registration.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.camera_registration.R
import ru.belnolor.components.databinding.DeliSegmentViewBinding

class DeliSegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is found from the child with id segmentRoot inside this view, so that view must
     * exist in the layout.
     */
    private val viewBinding: DeliSegmentViewBinding
            by viewBinding(DeliSegmentViewBinding::bind, R.id.segmentRoot)

    /**
     * A null or empty title is ignored and the current text stays.
     */
    private fun setLeftTitle(title: String?) {
        title?.let {
            if (title.isNotEmpty()) {
                viewBinding.leftSegment.text = title
            }
        }
    }

    private fun setRightTitle(title: String?) {
        title?.let {
            if (title.isNotEmpty()) {
                viewBinding.rightSegment.text = title
            }
        }
    }

    /**
     * true selects the left segment and deselects the right; false does the reverse, so exactly
     * one is selected after any call.
     */
    fun setChecked(isChecked: Boolean) {
        viewBinding.leftSegment.isSelected = isChecked
        viewBinding.rightSegment.isSelected = !isChecked
    }

    fun setOnLeftSegmentClickListener(listener: (View) -> Unit) {
        // The selection is updated before the listener runs, so the listener sees the new state.
        viewBinding.leftSegment.setOnClickListener { view ->
            setChecked(true)
            listener.invoke(view)
        }
    }

    fun setOnRightSegmentClickListener(listener: (View) -> Unit) {
        viewBinding.rightSegment.setOnClickListener { view ->
            setChecked(false)
            listener.invoke(view)
        }
    }

    fun setLeftTitle(@StringRes title: Int) {
        viewBinding.leftSegment.setText(title)
    }

    fun setRightTitle(@StringRes title: Int) {
        viewBinding.rightSegment.setText(title)
    }

}
