/*
 * Wraps a horizontal RecyclerView of tips. setData submits the list to CarTipsAdapter, and
 * setOnClickListener replaces the callback that the adapter's taps go through.
 */
package ru.belnolor.car.ui.info.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.car.ui.info.adapter.CarTipsAdapter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** The tips row above the car card (highlight, hints); a tap on a tip sends its click data. */
class CarTipsView(context: Context) : FrameLayout(context) {

    private var onTipClick: (ClickData) -> Unit = {}
    /**
     * The adapter reaches onTipClick through a lambda, so the current listener is read at each
     * tap; before one is set, taps do nothing.
     */
    private val adapter = CarTipsAdapter { onTipClick(it) }

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * This overload takes a ClickData callback and only stores it; it is separate from View's own
     * setOnClickListener.
     */
    fun setOnClickListener(listener: (ClickData) -> Unit) {
        onTipClick = listener
    }

    fun setData(items: List<UiData>) {
        adapter.submitItems(items)
    }
}
