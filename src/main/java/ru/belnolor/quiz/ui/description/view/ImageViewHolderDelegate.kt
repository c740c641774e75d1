/*
 * Adapter delegate for Image description items. It claims only Image data, inflates the image row,
 * and on each bind sets imageView visibility from isGrid and loads imageRes into iconView.
 */
package ru.belnolor.quiz.ui.description.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ItemImageBinding
import ru.belnolor.quiz.presentation.description.data.QuizDescriptionUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ImageViewHolderDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is QuizDescriptionUiData.Image
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_image) {

        private val viewBinding: ItemImageBinding by viewBinding(ItemImageBinding::bind)

        override fun bind(data: UiData) {
            val binding = viewBinding
            val imageItem = data as QuizDescriptionUiData.Image
            // Visibility is set on every bind, whether isGrid is true or false, so a recycled
            // holder never keeps the state of an earlier item.
            binding.imageView.setVisible(imageItem.isGrid)
            // imageRes is used as a resource id and loaded by setImageResource.
            binding.iconView.setImageResource(imageItem.imageRes)
        }
    }
}
