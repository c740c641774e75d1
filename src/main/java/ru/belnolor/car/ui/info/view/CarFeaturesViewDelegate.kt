package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarFeaturesBinding
import ru.belnolor.car.presentation.info.data.CarFeaturesUiData
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The car's options on the card: the left column shows while the card is collapsed, the right one
 * fades in as it expands; the padding view below keeps the room the grid takes.
 */
class CarFeaturesViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarFeaturesUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_features) {

        private val binding = ViewCarFeaturesBinding.bind(itemView)
        private val previewAdapter = ModulesAdapter(listOf(CarOptionTextViewDelegate(), CarOptionLabelViewDelegate())) {}
        private val groupAdapter = ModulesAdapter(listOf(CarOptionTextViewDelegate(), CarOptionLabelViewDelegate())) {}

        var data: CarFeaturesUiData? = null
            private set

        /** Height of the collapsed column. */
        val collapsedHeight: Int get() = binding.carInfoOptions.measuredHeight

        /** Room under the options, kept at every offset. */
        val paddingOffset: Int get() = if (data?.isDividerEnabled == true) Spaces.space20 else 0

        init {
            binding.carInfoOptions.layoutManager = GridLayoutManager(itemView.context, 1)
            binding.carInfoOptions.adapter = previewAdapter
            binding.carInfoGroupOptions.layoutManager = GridLayoutManager(itemView.context, 1)
            binding.carInfoGroupOptions.adapter = groupAdapter
        }

        override fun bind(uiData: UiData) {
            val features = uiData as CarFeaturesUiData
            data = features
            previewAdapter.submitItems(features.fullOptions.leftOptions)
            groupAdapter.submitItems(features.fullOptions.rightOptions)
        }

        /** 0 is the collapsed card, 1 the expanded one. */
        fun updateScrollOffset(offset: Float) {
            binding.carInfoGroupOptions.alpha = offset
            itemView.addOnLayoutChangeListener(CarFeaturesScrollOffsetListener(binding, this, offset))
            itemView.requestLayout()
        }
    }
}
