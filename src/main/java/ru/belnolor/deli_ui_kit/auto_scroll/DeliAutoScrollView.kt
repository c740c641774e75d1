/*
 * Shows a clickable counter badge inside a frame layout built from its own inflated layout.
 * setData writes the badge text and visibility, setCountBgColor tints the badge background, and
 * setOnClickAction routes clicks on the whole view to one stored action.
 */
package ru.belnolor.deli_ui_kit.auto_scroll

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.databinding.ViewDeliAutoScrollBinding
import ru.belnolor.util.android.extensions.setVisible

public class DeliAutoScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The binding is looked up from this view's children, so it works only after the layout below
     * has been inflated into this frame.
     */
    private val viewBinding by viewBinding(ViewDeliAutoScrollBinding::bind)

    private var data: DeliAutoScrollData? = null
    private var maxCount = 0

    private var onClickAction: (() -> Unit)? = null

    init {
        // Passing true attaches the inflated layout directly under this frame, which is where the
        // binding looks for its views.
        LayoutInflater.from(context).inflate(R.layout.view_deli_auto_scroll, this, true)
    }

    /**
     * SRC_IN keeps the shape of the background drawable and replaces only its color with the
     * resolved resource color.
     */
    fun setCountBgColor(@ColorRes countBgColor: Int) {
        viewBinding.countText.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, countBgColor),
                BlendModeCompat.SRC_IN
            )
    }

    fun setData(data: DeliAutoScrollData) {
        // Data equal to the current value skips both text and visibility updates.
        if (this.data == data) return
        this.data = data
        val count = data.count
        // With maxCount 99, a count of 150 shows "99+" and a count of 99 shows "99". With maxCount
        // 0, the full number is always shown.
        viewBinding.apply {
            // counts above the limit are shown as "<limit>+"
            countText.text = if (maxCount > 0 && count > maxCount) "${maxCount}+" else count.toString()
            countText.setVisible(data.isCountVisible)
        }
    }

    fun setOnClickAction(action: () -> Unit) {
        onClickAction = action
        // The listener reads the field when a click happens, so a later call only replaces the
        // stored action.
        setOnClickListener { onClickAction?.invoke() }
    }

    private companion object
}
