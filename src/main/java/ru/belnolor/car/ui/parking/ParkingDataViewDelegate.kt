/*
 * Builds a row of two equal-width TextInputs for ParkingPlaceUiData, level first and then place.
 * bind gives each input its part of the data, and a null part hides that input. Text and focus
 * changes are wrapped as TextInputInteraction payloads tagged with the input's id and sent to
 * clickAction inside a ClickData.
 */
package ru.belnolor.car.ui.parking

import android.view.ViewGroup
import android.widget.LinearLayout
import ru.belnolor.car.presentation.parking.ParkingPlaceUiData
import ru.belnolor.design_system.components.text_input.TextInput
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The parking level and place inputs side by side; their text and focus changes go to [clickAction].
 */
internal class ParkingDataViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ParkingPlaceUiData

    /**
     * The LinearLayout keeps its default horizontal orientation, which puts the two inputs side by
     * side.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(LinearLayout(parent.context))

    inner class ViewHolder(private val row: LinearLayout) : BaseViewHolder(row) {

        private val level = TextInput(row.context)
        private val place = TextInput(row.context)

        init {
            row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 on both inputs gives each one half of the row's width.
            row.addView(level, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(place, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        override fun bind(data: UiData) {
            data as ParkingPlaceUiData
            bindInput(level, data.level)
            bindInput(place, data.place)
        }

        private fun bindInput(view: TextInput, data: TextInputUiData?) {
            // With GONE, the hidden input drops out of the weight sum, so the remaining input
            // fills the whole row.
            view.visibility = if (data == null) android.view.View.GONE else android.view.View.VISIBLE
            // A hidden input keeps the listeners and data from its last bind until it is bound
            // again with data.
            data ?: return
            val id = data.textInputData.id
            // Listeners are replaced on every bind, so each event carries the id of the item bound
            // now, even in a recycled holder.
            view.setOnTextChangedListener { clickAction(ClickData(payload = TextInputInteraction.TextInput(id, it))) }
            view.setOnFocusChangedListener { clickAction(ClickData(payload = TextInputInteraction.ChangeFocus(id, it))) }
            view.setData(data.textInputData)
        }
    }
}
