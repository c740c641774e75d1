/*
 * Adapter delegate for the collapsible review header row, built on BaseHeadViewHolder. bind fills
 * in the car model, number, optional logo and toolbar from ReviewHeadUiData. applyOffset moves the
 * info block by a scroll offset, and collapseFraction reads that same translation back, so both go
 * through infoContainer.translationY.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.adapter.BaseHeadViewHolder
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewHeadBinding
import ru.belnolor.review.presentation.review.data.ReviewHeadUiData
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.showIf
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orFalse

internal class ReviewHeadViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewHeadUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    internal inner class ViewHolder(parent: ViewGroup) : BaseHeadViewHolder(
        parent,
        R.layout.view_review_head
    ) {

        private val binding by viewBinding(ViewReviewHeadBinding::bind)

        /**
         * Room left for collapsing is the container height minus the toolbar height; for example,
         * 300 px minus 56 px gives 244 px. Both heights are 0 before layout.
         */
        override val headHeight: Int
            get() {
                val holderView = binding.headContainer
                return holderView.height - binding.toolbar.height
            }

        override val collapseFraction: Float
            get() = binding.infoContainer.translationY

        override fun bind(uiData: UiData) {
            uiData as ReviewHeadUiData

            // A null URL becomes false through orFalse. The plain model text is shown unless the
            // URL is present and hasContent returns true, and in either branch only one of the two
            // model texts stays visible.
            if (uiData.headerLogoUrl?.hasContent().orFalse()) {
                binding.logoModelText.text = uiData.carModel
                binding.logoModelText.show()
                binding.logoImage.applyIcon(uiData.headerLogoUrl)
                binding.logoImage.show()
                binding.modelText.hide()
            } else {
                binding.modelText.text = uiData.carModel
                binding.modelText.show()
                binding.logoModelText.hide()
                binding.logoImage.hide()
            }
            binding.numberText.text = uiData.carNumber
            with(binding.infoContainer) {
                // The number and model block is visible only when both strings are non-blank.
                showIf(uiData.carNumber.isNotBlank() && uiData.carModel.isNotBlank())
            }

            binding.toolbar.bindToolbarData(uiData.toolbarUiData)
        }

        override fun applyOffset(offset: Int) {
            // Only the upper bound is capped. With headHeight 244, an offset of 300 becomes 244.0,
            // while 100 or a negative offset passes through unchanged.
            setHeaderTranslation(offset.coerceAtMost(headHeight).toFloat())
        }

        fun setHeaderTranslation(value: Float) {
            binding.infoContainer.translationY = value
        }
    }
}
