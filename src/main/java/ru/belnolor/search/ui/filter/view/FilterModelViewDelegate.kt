/*
 * An adapter delegate that claims FilterModelUiData items and binds each one to a
 * view_filter_model row. A row gets a click handler, an image loaded through the ImageLoader
 * injected from Koin, an image dimmed when the item is disabled, a title rendered from HTML, and a
 * check icon with a checked or unchecked background.
 */
package ru.belnolor.search.ui.filter.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.search.R
import ru.belnolor.search.databinding.ViewFilterModelBinding
import ru.belnolor.search.presentation.filter.data.FilterModelUiData
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.prepareView
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class FilterModelViewDelegate(
    private val onItemClick: (UiData) -> Unit
) : AdapterDelegate {

    /**
     * Items of other types are left to other delegates; bind relies on this check for its cast.
     */
    override fun isForViewType(data: UiData): Boolean {
        return data is FilterModelUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Inner, so every holder reads the delegate's onItemClick; KoinComponent lets it resolve
     * ImageLoader from Koin's container.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_filter_model
    ), KoinComponent {

        /**
         * Koin's inject is lazy, so the loader is resolved on first use in bind.
         */
        private val imageLoader: ImageLoader by inject()

        private val viewBinding: ViewFilterModelBinding by viewBinding(ViewFilterModelBinding::bind)

        /**
         * Runs once per holder, so container setup is not repeated on every rebind.
         */
        init {
            viewBinding.modelContainer.prepareView()
            viewBinding.modelContainer.clipToOutline = true
        }

        override fun bind(data: UiData) {
            data as FilterModelUiData

            // The listener is replaced on every bind, so a recycled holder reports its current
            // item rather than the one it first showed.
            viewBinding.modelContainer.setOnClickListener {
                onItemClick.invoke(data)
            }
            imageLoader.load(
                target = viewBinding.modelImage,
                data = data.imageUrl,
                transformations = listOf(ImageTransformation.FitCenter),
            )
            // Disabled items stay clickable; only the image fades to 20% opacity.
            viewBinding.modelImage.alpha = if (data.enabled) 1f else 0.2f
            viewBinding.modelTitle.text = data.title.htmlToSpanned()

            if (data.checked) {
                with(viewBinding) {
                    modelCheck.setImageResource(R.drawable.ic_filter_model_check)
                    modelCheck.setBackgroundResource(R.drawable.bg_filter_model_checked)
                }
            } else {
                with(viewBinding) {
                    // Resource id 0 clears the icon, which a holder recycled from a checked item
                    // would otherwise keep.
                    modelCheck.setImageResource(0)
                    modelCheck.setBackgroundResource(R.drawable.bg_filter_model_unchecked)
                }
            }
        }
    }
}
