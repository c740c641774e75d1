/*
 * Adapter delegate for BoldText description items. isForViewType claims only that data type, and
 * createViewHolder inflates the bold text row, whose holder copies the item's text into its text
 * view on each bind.
 */
package ru.belnolor.quiz.ui.description.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ItemBoldTextBinding
import ru.belnolor.quiz.presentation.description.data.QuizDescriptionUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BoldTextViewHolderDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is QuizDescriptionUiData.BoldText
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_bold_text) {

        private val viewBinding: ItemBoldTextBinding by viewBinding(ItemBoldTextBinding::bind)

        override fun bind(data: UiData) {
            // This unchecked cast assumes the adapter picked this holder through isForViewType.
            // Any other data type throws ClassCastException.
            val boldTextItem = data as QuizDescriptionUiData.BoldText
            viewBinding.textView.text = boldTextItem.text
        }
    }
}
