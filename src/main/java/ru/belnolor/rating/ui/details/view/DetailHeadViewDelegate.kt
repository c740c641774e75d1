/*
 * Renders the header of the details list and reports clicks on its optional more button through
 * the onMoreClick callback given to the delegate. Holders inflated from view_detail_head load an
 * optional icon through a Koin-injected ImageLoader and set the title and subtitle. They also
 * configure the more button from the item's nullable more field.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailHeadBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailHeadUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailHeadViewDelegate(
    private val onMoreClick: (String) -> Unit,
) : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailHeadUiData

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_head
    ), KoinComponent {

        private val imageLoader: ImageLoader by inject()

        private val binding: ViewDetailHeadBinding by viewBinding(ViewDetailHeadBinding::bind)

        override fun bind(data: UiData) {
            data as DetailHeadUiData
            // The null check only skips the load. An empty URL still reaches the loader, but the
            // next line hides the icon, so nothing is shown for it either way.
            if (data.iconUrl != null) {
                imageLoader.load(
                    target = binding.icon,
                    data = data.iconUrl,
                    transformations = listOf(ImageTransformation.FitCenter)
                )
            }
            binding.icon.setVisible(!data.iconUrl.isNullOrEmpty())
            binding.title.text = data.title
            binding.subtitle.text = data.subtitle
            binding.more.run {
                setVisible(data.more != null)
                text = data.more?.title.orEmpty()
                // The listener is replaced on each bind, so it captures the current item rather
                // than a recycled one. When more is null the button is hidden, and the callback
                // would receive an empty string.
                onThrottledClick { onMoreClick(data.more?.text.orEmpty()) }
            }
        }
    }

}
