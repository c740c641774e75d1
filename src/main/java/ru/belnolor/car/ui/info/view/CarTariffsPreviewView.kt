package ru.belnolor.car.ui.info.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.car.ui.info.adapter.CarTariffsPreviewAdapter
import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.util.android.utils.recycler.ClickData

/** The tariff buttons at the bottom of the collapsed card; a tap sends the tariff's click data. */
class CarTariffsPreviewView(context: Context) : FrameLayout(context) {

    private var onTariffAction: (ClickData) -> Unit = {}
    private val adapter = CarTariffsPreviewAdapter { onTariffAction(it) }

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUiData(uiData: CarInfoTariffsPreviewUiData.Data) {
        adapter.submitItems(uiData.uiItems)
    }

    fun setOnTariffActionListener(listener: (ClickData) -> Unit) {
        onTariffAction = listener
    }
}
