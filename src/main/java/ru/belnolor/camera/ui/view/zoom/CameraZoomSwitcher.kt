/*
 * Shows a horizontal strip of zoom-level chips with a rounded background. Callers push items
 * through setData, which hands them to a lazily built adapter and hides the strip when the list is
 * empty. A tap on any row goes back through the adapter's callback to the listener most recently
 * stored by setOnClickListener. A listener set after setData still receives clicks.
 */
package ru.belnolor.camera.ui.view.zoom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.camera.R
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupView
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CameraZoomSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var clickListener: ((ClickData) -> Unit)? = null
    /**
     * Created on first access from init; its lambda reads clickListener at click time, so a later
     * listener replaces an earlier one.
     */
    private val dataAdapter by lazy(::createDataAdapter)

    init {
        // Children and padding areas may draw beyond the view's bounds instead of being cut off.
        clipChildren = false
        clipToPadding = false
        adapter = dataAdapter
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        isNestedScrollingEnabled = false
        background = buildDrawable(
            DrawableParams(
                R.color.f,
                corners = DrawableCorners(Corner.defaultRadius)
            )
        )
        setupView()
    }

    private fun createDataAdapter() = CameraZoomSwitcherAdapter { clickListener?.invoke(it) }

    fun setData(uiItems: List<UiData>) {
        dataAdapter.submitItems(uiItems)
        // An empty list hides the whole switcher, and any later non-empty list shows it again.
        setVisible(uiItems.isNotEmpty())
    }

    /**
     * Takes a different parameter type than View.setOnClickListener, so it adds no click on the
     * strip itself, only on the rows.
     */
    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        clickListener = clickAction
    }
}
