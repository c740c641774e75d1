/*
 * Renders AchievementUiData items. isForViewType claims them, and createViewHolder inflates the
 * row layout. bind shows the title, loads the icon through a Koin-provided ImageLoader, and
 * reports clicks on the whole row to onItemClick with the item's payload.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewAchievementBinding
import ru.belnolor.rating.presentation.details.data.ui.AchievementUiData
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class AchievementViewDelegate(
    private val onItemClick: (payload: Any?) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is AchievementUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    /**
     * Inner so each holder reaches the delegate's onItemClick.
     */
    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.d), KoinComponent {

        private val viewBinding by viewBinding(ViewAchievementBinding::bind)

        // Koin's inject is lazy, so the ImageLoader is resolved on the first bind, not when the
        // holder is created.
        private val imageLoader by inject<ImageLoader>()

        override fun bind(data: UiData) = with(viewBinding) {
            // The unchecked cast throws ClassCastException for any other UiData. It depends on
            // isForViewType routing only AchievementUiData here.
            data as AchievementUiData
            tvTitle.text = data.title
            // FitCenter scales the icon to fit inside ivIcon without cropping.
            imageLoader.load(
                ivIcon,
                data.iconUrl,
                transformations = listOf(ImageTransformation.FitCenter)
            )
            // Set on every bind, so the lambda captures the payload of the item currently bound to
            // a recycled holder, not an earlier one.
            itemView.onThrottledClick {
                onItemClick.invoke(data.payload)
            }
        }
    }
}
