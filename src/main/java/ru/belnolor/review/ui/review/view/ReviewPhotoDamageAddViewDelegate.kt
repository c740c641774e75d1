/*
 * Adapter delegate for the add photo damage tile. Each bind sizes the root from the item's width
 * and height modes. It then sets addPhotoView's title, blur and torch state and sends its
 * throttled click to clickAction with the item's clickData.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.extensions.applyHeightMode
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewAddPhotoDamageBinding
import ru.belnolor.review.presentation.review.data.ReviewAddPhotoDamageUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ReviewPhotoDamageAddViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewAddPhotoDamageUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    internal inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_review_add_photo_damage
    ), KoinComponent {

        private val binding by viewBinding(ViewReviewAddPhotoDamageBinding::bind)

        override fun bind(uiData: UiData) {
            uiData as ReviewAddPhotoDamageUiData
            // The size modes are applied on every bind, so a reused holder takes the current
            // item's dimensions instead of keeping an earlier one's.
            with(binding.root) {
                applyWidthMode(uiData.width)
                applyHeightMode(uiData.height)
            }
            binding.addPhotoView.apply {
                setTitle(uiData.title)
                setBlurEnabled(uiData.isBlurryPreview)
                // The torch is enabled only when the item asks for it and the Release.v9_10_0
                // toggle is on; if either is false, the torch is disabled.
                setIsTorchEnabled(uiData.isTorchEnabled && Release.v9_10_0.isEnabled())
                onThrottledClick {
                    // The click lambda captures this bind's uiData, so a tap reports the clickData
                    // of the item being bound here.
                    clickAction.invoke(uiData.clickData)
                }
            }
        }
    }
}
