/*
 * Shows a DetailTextUiData item as one text in view_detail_text, matched by isForViewType and
 * filled in bind each time a holder is reused.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailTextBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailTextUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailTextViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailTextUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_detail_text) {

        private val binding by viewBinding(ViewDetailTextBinding::bind)

        override fun bind(data: UiData) {
            // Casts to the type accepted by isForViewType; any other UiData reaching bind throws
            // ClassCastException.
            data as DetailTextUiData

            binding.textView.setText(data.text)
        }
    }
}
