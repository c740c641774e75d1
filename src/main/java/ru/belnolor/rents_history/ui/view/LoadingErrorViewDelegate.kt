/*
 * Renders an error row: centred error text above a full-width SecondaryButtonMain, in a vertical
 * LinearLayout with large padding. The inner holder reaches the delegate's clickAction. bind
 * refreshes the text, the button data and the click listener for each item, so a tap reports the
 * ClickData of the item bound last. If clickData is null, the tap does nothing.
 */
package ru.belnolor.rents_history.ui.view

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMain
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.rents_history.presentation.data.LoadingErrorUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A failed first load: the error text and a retry button. */
internal class LoadingErrorViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is LoadingErrorUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(LinearLayout(parent.context))

    private inner class ViewHolder(root: LinearLayout) : BaseViewHolder(root) {

        private val error = TextView(root.context).apply { gravity = Gravity.CENTER }
        private val button = SecondaryButtonMain(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val padding = Dimens.paddingLarge
            root.setPadding(padding, padding, padding, padding)
            // The order of addView puts the error text above the button.
            root.addView(error, MATCH_PARENT, WRAP_CONTENT)
            root.addView(button, MATCH_PARENT, WRAP_CONTENT)
        }

        override fun bind(data: UiData) {
            data as LoadingErrorUiData
            error.applyText(data.error)
            button.setData(data.buttonData)
            // The listener is replaced on each bind so it captures the current item rather than an
            // earlier one.
            button.setOnClickListener { data.clickData?.let(clickAction) }
        }
    }
}
