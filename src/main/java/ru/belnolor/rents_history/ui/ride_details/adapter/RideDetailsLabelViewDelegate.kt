/*
 * Builds one trip-details row in code: an icon and a text side by side in a horizontal
 * LinearLayout, centred vertically. The adapter asks isForViewType which delegate owns an item and
 * calls createViewHolder once per new view. It then calls bind on every reuse, so bind resets all
 * per-item state (padding, icon, text) each time.
 */
package ru.belnolor.rents_history.ui.ride_details.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.rents_history.presentation.ride_details.data.RideDetailsLabelUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A trip label: its icon and text in a row. */
internal class RideDetailsLabelViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is RideDetailsLabelUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(LinearLayout(parent.context))

    private class ViewHolder(private val root: LinearLayout) : BaseViewHolder(root) {

        private val icon = ImageView(root.context)
        private val text = TextView(root.context)

        init {
            root.gravity = Gravity.CENTER_VERTICAL
            // The root's parent is the RecyclerView, so it needs RecyclerView.LayoutParams: full
            // width, with height taken from its content.
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WRAP_CONTENT)
            root.addView(icon, WRAP_CONTENT, WRAP_CONTENT)
            root.addView(text, WRAP_CONTENT, WRAP_CONTENT)
        }

        override fun bind(data: UiData) {
            // The holder relies on isForViewType having routed only RideDetailsLabelUiData here;
            // any other UiData would throw ClassCastException on this cast.
            data as RideDetailsLabelUiData
            // Each padding side may be null and falls back to 0. All four sides are set on every
            // bind, so a recycled row never keeps the previous item's padding.
            root.setPadding(data.padding.start ?: 0, data.padding.top ?: 0, data.padding.end ?: 0, data.padding.bottom ?: 0)
            icon.applyIcon(data.icon)
            text.applyText(data.text)
        }
    }
}
