/*
 * Renders a fixed-tariff block in a list: a clickable section header, an optional head row and a
 * horizontal strip of favorite tariffs. bind casts the item and fills the header through
 * bindHeader. It then shows or hides the head row and hands the favorites to a nested adapter. The
 * nested adapter shares the delegate's clickAction, so header and strip clicks reach one callback.
 */
package ru.belnolor.car.ui.info.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarFixTariffBinding
import ru.belnolor.car.presentation.info.data.CarFixTariffUiData
import ru.belnolor.car.ui.info.adapter.CarFixTariffAdapter
import ru.belnolor.components.view.delegate.bindBaseListItem
import ru.belnolor.components.view.delegate.bindExternalBadges
import ru.belnolor.components.view.delegate.bindListParam
import ru.belnolor.components.view.delegate.bindSection
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orZeroInt

class CarFixTariffViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarFixTariffUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_fix_tariff) {

        private val viewBinding by viewBinding(ViewCarFixTariffBinding::bind)

        // Built on first use, which is the init block below.
        private val adapter by lazy {
            CarFixTariffAdapter(clickAction)
        }

        // The nested recycler is set up once per holder; each bind only replaces its items.
        init {
            with(viewBinding.carFixTariffRecycler) {
                adapter = this@ViewHolder.adapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                disableItemAnimations()
            }
        }

        override fun bind(uiData: UiData) {
            // The cast holds only for items that isForViewType accepted; any other type throws
            // ClassCastException.
            val data = uiData as CarFixTariffUiData

            with(viewBinding) {
                bindHeader(data)
                data.headUiData?.let { headUiData ->
                    // Badges of the head item are shown on the section header instead
                    carFixTariffHead.bindBaseListItem(headUiData.baseData.copy(badges = emptyList()))
                    carFixTariffHead.bindListParam(headUiData.param)
                    carFixTariffHead.show()
                } ?: run {
                    carFixTariffHead.hide()
                }

                adapter.submitItems(
                    data.favoritesUiData
                )

                // An empty favorites list hides the strip rather than leaving an empty row.
                carFixTariffRecycler.setVisible(data.favoritesUiData.isNotEmpty())
            }
        }

        // Header padding copies the head item's start and end padding so the section lines up with
        // it; with no head item both become zero, while top and bottom padding are kept.
        private fun ViewCarFixTariffBinding.bindHeader(data: CarFixTariffUiData) {
            val baseData = data.headUiData?.baseData
            val badges = baseData?.badges.orEmpty()
            carFixTariffSection.bindSection(data.section)
            carFixTariffSection.setPadding(
                baseData?.paddingStart.orZeroInt(),
                carFixTariffSection.paddingTop,
                baseData?.paddingEnd.orZeroInt(),
                carFixTariffSection.paddingBottom
            )
            carFixTariffSection.bindExternalBadges(badges)
            // The listener is set on every bind but forwards only when clickData exists;
            // isClickable mirrors that.
            carFixTariffSection.onThrottledClick { onItemClick(data, it) }
            carFixTariffSection.isClickable = data.clickData != null
        }

        // A null clickData makes the click do nothing.
        private fun onItemClick(data: CarFixTariffUiData, view: View) {
            data.clickData?.let(clickAction)
        }
    }
}
