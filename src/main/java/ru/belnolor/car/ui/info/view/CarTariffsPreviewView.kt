/*
 * Hosts a two-span grid of tariff buttons. setUiData stores each item's size for the span lookup
 * and unwraps TariffPreviewItemUiData into its inner UiData before submitting.
 * setOnTariffActionListener swaps the callback that the adapter calls.
 */
package ru.belnolor.car.ui.info.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.car.ui.info.adapter.CarTariffsPreviewAdapter
import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.car.ui.info.data.TariffPreviewItemUiData
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The tariff buttons at the bottom of the collapsed card, two half-width buttons a row or one of
 * full width; a tap sends the tariff's click data.
 */
class CarTariffsPreviewView(context: Context) : FrameLayout(context) {

    private var onTariffAction: (ClickData) -> Unit = {}
    /**
     * The lambda reads onTariffAction at tap time, so a listener set later applies without
     * rebuilding the adapter; until then taps do nothing.
     */
    private val adapter = CarTariffsPreviewAdapter { onTariffAction(it) }
    private var sizes: List<TariffPreviewItemUiData.Size?> = emptyList()

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // HALF takes one of the two spans, while any other size, a null size or an
                    // unknown position takes both. For example, sizes [HALF, HALF, null] give one
                    // row of two buttons and then one full-width row.
                    override fun getSpanSize(position: Int) = if (sizes.getOrNull(position) == TariffPreviewItemUiData.Size.HALF) 1 else 2
                }
            }
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUiData(uiData: CarInfoTariffsPreviewUiData.Data) {
        // sizes is set before the items are submitted, so the lookup sees the new list; items that
        // are not TariffPreviewItemUiData get a null size.
        sizes = uiData.uiItems.map { (it as? TariffPreviewItemUiData)?.size }
        adapter.submitItems(uiData.uiItems.map { (it as? TariffPreviewItemUiData)?.uiData ?: it })
    }

    fun setOnTariffActionListener(listener: (ClickData) -> Unit) {
        onTariffAction = listener
    }
}
