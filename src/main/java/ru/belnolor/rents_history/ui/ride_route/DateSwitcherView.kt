/*
 * Shows a day title between a back arrow and a forward arrow, and turns arrow taps into ClickData
 * for a single callback. setData stores the latest data, hides the whole view when it is null and
 * enables each arrow from the data's state. The click listeners read the stored data at tap time,
 * so they send the prev or next data of the last setData call. The setOnClickListener overload
 * replaces that one callback; until it is called, taps do nothing.
 */
package ru.belnolor.rents_history.ui.ride_route

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.rents_history.presentation.ride_route.data.DateSwitcherEnabledState
import ru.belnolor.rents_history.presentation.ride_route.data.DateSwitcherUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.ClickData

/** The route's day switcher: the day between a back and a forward arrow; hidden without data. */
internal class DateSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val prev = TextView(context).apply { text = "‹" }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val next = TextView(context).apply { text = "›" }
    private var data: DateSwitcherUiData? = null
    private var onClick: (ClickData) -> Unit = {}

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(prev)
        // Zero width with weight 1 lets the title take all the space left between the two arrows.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(next)
        // Before any setData, or after setData(null), data is null and taps are ignored.
        prev.setOnClickListener { data?.let { onClick(it.prevData) } }
        next.setOnClickListener { data?.let { onClick(it.nextData) } }
    }

    fun setData(data: DateSwitcherUiData?) {
        this.data = data
        setVisible(data != null)
        // On null only visibility changes; the title and arrow states keep their old values.
        data ?: return
        title.applyText(data.title)
        // Back is enabled for START or ALL, forward for END or ALL. For example, START enables
        // back only, and any other state disables both arrows.
        prev.isEnabled = data.state == DateSwitcherEnabledState.START || data.state == DateSwitcherEnabledState.ALL
        next.isEnabled = data.state == DateSwitcherEnabledState.END || data.state == DateSwitcherEnabledState.ALL
    }

    fun setOnClickListener(onClick: (ClickData) -> Unit) {
        this.onClick = onClick
    }
}
