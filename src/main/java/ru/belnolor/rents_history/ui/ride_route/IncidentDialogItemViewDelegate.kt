/*
 * Renders one incident as a vertical card: a counter badge, then title, description and footer
 * text. The delegate passes its click callback into the inner ViewHolder. On every call, bind
 * rebuilds the counter's background from the item and the card's white background with a border.
 * The border colour depends on whether the item is selected. Tapping the card forwards the item's
 * ClickData, when it has one, to the callback.
 */
package ru.belnolor.rents_history.ui.ride_route

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.rents_history.presentation.ride_route.data.IncidentDialogItemUIData
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke
import ru.belnolor.util.android.utils.drawable.createDrawable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** An incident row: counter, title, description and time; the selected row gets its selection stroke. */
internal class IncidentDialogItemViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is IncidentDialogItemUIData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(LinearLayout(parent.context))

    /**
     * The holder is inner so that bind can reach the delegate's clickAction.
     */
    private inner class ViewHolder(private val root: LinearLayout) : BaseViewHolder(root) {

        private val counter = TextView(root.context)
        private val title = TextView(root.context)
        private val description = TextView(root.context)
        private val footer = TextView(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val padding = Dimens.defaultPadding
            root.setPadding(padding, padding, padding, padding)
            // The order of addView sets the vertical order: counter on top, then title,
            // description and footer.
            listOf(counter, title, description, footer).forEach { root.addView(it, WRAP_CONTENT, WRAP_CONTENT) }
        }

        override fun bind(data: UiData) {
            data as IncidentDialogItemUIData
            val item = data.incidentDialogItemData
            counter.applyText(item.incidentCounter.count)
            // The badge's background comes from the item's own drawable params, so each incident
            // can style its counter separately.
            counter.background = counter.createDrawable(item.incidentCounter.background)
            title.applyText(item.title)
            description.applyText(item.description)
            footer.applyText(item.footer)
            // Selected items get style.colorSelection for the border and others get
            // style.colorStroke. The width is Dimens.labelStroke in both cases.
            val stroke = if (item.isSelected) item.style.colorSelection else item.style.colorStroke
            // A new drawable is built on each bind, so a recycled card cannot keep the previous
            // item's selection border.
            root.background = root.createDrawable(
                DrawableParams(defaultColor = android.R.color.white, stroke = DrawableStroke(Dimens.labelStroke, stroke))
            )
            // The listener is replaced on each bind so it captures the current item. If clickData
            // is null, a tap does nothing.
            root.setOnClickListener { data.clickData?.let(clickAction) }
        }
    }
}
