/*
 * Displays a DetailTopicUiData item as a title above a body text. isForViewType selects this
 * delegate, createViewHolder inflates view_detail_topic, and bind copies both strings into the
 * views.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailTopicBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailTopicUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailTopicViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailTopicUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_detail_topic) {

        private val binding by viewBinding(ViewDetailTopicBinding::bind)

        override fun bind(data: UiData) {
            // The cast must come first so that title and text resolve on DetailTopicUiData; other
            // data throws ClassCastException.
            data as DetailTopicUiData

            with(binding) {
                titleText.text = data.title
                textView.text = data.text
            }
        }
    }
}
