/*
 * Renders a car item in the details list. The delegate accepts only DetailCarUiData items and
 * creates holders inflated from view_detail_car. Each holder binds an item by loading its image
 * URL into the image view with a fit-center transformation, then copying the title and subtitle
 * into text views.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailCarBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailCarUiData
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailCarViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailCarUiData

    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_car
    ), KoinComponent {

        /**
         * Koin resolves this lazily through the KoinComponent, so no loader is fetched until the
         * first bind touches it.
         */
        private val imageLoader: ImageLoader by inject()

        private val binding: ViewDetailCarBinding by viewBinding(ViewDetailCarBinding::bind)

        override fun bind(data: UiData) {
            // This smart-casts data for the lines below. Any other UiData type throws
            // ClassCastException, so bind relies on isForViewType having sent only car items here.
            data as DetailCarUiData
            imageLoader.load(
                target = binding.image,
                data = data.imageUrl,
                transformations = listOf(ImageTransformation.FitCenter)
            )
            binding.title.text = data.title
            binding.subtitle.text = data.subtitle
        }
    }
}
