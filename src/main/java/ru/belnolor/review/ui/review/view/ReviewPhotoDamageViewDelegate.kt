/*
 * Shows one damage photo as a recycler list row. The delegate accepts only
 * ReviewPhotoDamageUiData, and its holder inflates view_review_photo_damage. Each bind does three
 * things in order: it shows or hides a delete chip, switches on the loading shimmer and progress,
 * and asks the injected ImageLoader to load the image center-cropped with rounded corners. The
 * loader's success and error callbacks both switch loading off again. Taps on the chip and on the
 * image pass their ClickData to the clickAction given to the constructor.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.Corner
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewPhotoDamageBinding
import ru.belnolor.review.presentation.review.data.ReviewPhotoDamageUiData
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.visibleIf
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.loadImage
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * clickAction receives the delete chip's ClickData and the item's itemClickData; the delegate
 * itself never acts on them.
 */
class ReviewPhotoDamageViewDelegate(
    private val clickAction: (clickData: ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is ReviewPhotoDamageUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_review_photo_damage
    ), KoinComponent {

        private val viewBinding by viewBinding(ViewReviewPhotoDamageBinding::bind)

        private val imageLoader by inject<ImageLoader>()

        // Because this is lazy, Corner.defaultRadius() runs once per holder, at the first bind,
        // and the value is reused on every rebind.
        private val cornerRadius by lazy { resolveCornerRadius() }

        private fun resolveCornerRadius() = Corner.defaultRadius()

        override fun bind(data: UiData) = with(viewBinding) {
            // This cast throws for any other UiData, so it relies on isForViewType sending only
            // ReviewPhotoDamageUiData here.
            data as ReviewPhotoDamageUiData
            // If deleteActionData or its chip24Data is null, the elvis branch hides the chip, so a
            // recycled holder never keeps the previous item's chip.
            data.deleteActionData?.chip24Data?.also { chipData ->
                chipDeletePhoto.setOnClickListener { data.deleteActionData?.clickData?.let { clickAction(it) } }
                chipDeletePhoto.setData(data = chipData)
                chipDeletePhoto.show()
            } ?: chipDeletePhoto.hide()

            // Loading is turned on before the request, so a recycled holder shows the shimmer
            // rather than the old item's state until a callback turns it off.
            setLoading(true)

            imageLoader.loadImage(
                targetView = imageDamage,
                data = data.imageUrl,
                transformations = listOf(
                    ImageTransformation.CenterCrop,
                    ImageTransformation.RounderCorners(cornerRadius.toInt())
                ),
                onError = { setLoading(false) },
                onSuccess = { setLoading(false) }
            )

            // Each bind replaces the listener, so a tap always reports the data bound last.
            imageDamage.onThrottledClick { clickAction((data.itemClickData)) }
        }

        private fun setLoading(isLoading: Boolean) = with(viewBinding) {
            viewLoadingShimmer.visibleIf(isLoading)
            viewLoadingProgress.visibleIf(isLoading)
        }
    }
}
