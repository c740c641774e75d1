/*
 * Renders a DetailTextIconUiData item as an icon loaded from a URL beside a text whose HTML markup
 * becomes styled spans. isForViewType selects this delegate, createViewHolder inflates
 * view_detail_text_icon, and bind fills both views each time a holder is reused.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailTextIconBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailTextIconUiData
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailTextIconViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailTextIconUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_detail_text_icon), KoinComponent {

        private val binding by viewBinding(ViewDetailTextIconBinding::bind)
        /**
         * Resolved from Koin lazily, on first use inside bind, once per holder.
         */
        private val imageLoader: ImageLoader by inject()

        override fun bind(data: UiData) {
            // Smart cast; data of any other type throws ClassCastException here.
            data as DetailTextIconUiData

            with(binding) {
                imageLoader.load(binding.iconImage, data.iconUrl)
                textView.text = data.text.htmlToSpanned()
            }
        }
    }
}
