/*
 * Builds the car-parameters row of a delegating list. isForViewType claims CarParametersUiData,
 * createViewHolder makes a full-width horizontal RecyclerView, and bind hands the row's items to a
 * nested CarParametersAdapter that also receives clickAction.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.car.presentation.info.data.CarParametersUiData
import ru.belnolor.car.ui.info.adapter.CarParametersAdapter
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A row of car parameters scrolled sideways; a tap on a parameter sends its click data. */
class CarParametersViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarParametersUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> =
        ViewHolder(RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Horizontal and not reversed, so the parameters run left to right and scroll sideways
            // within the row.
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        })

    private inner class ViewHolder(view: RecyclerView) : TypedViewHolder<UiData>(view) {

        // Each holder creates one nested adapter and attaches it once, so rebinding a recycled
        // holder only resubmits items.
        private val adapter = CarParametersAdapter(clickAction).also { view.adapter = it }

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having matched CarParametersUiData.
            adapter.submitItems((data as CarParametersUiData).items)
        }
    }
}
