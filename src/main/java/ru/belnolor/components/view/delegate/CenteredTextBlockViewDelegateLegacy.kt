/*
 * Adapter delegate for CenteredTextBlockUiDataLegacy that inflates
 * view_ui_block_centered_text_legacy and shows the data's text as HTML. The holder gets its
 * binding through the viewBinding property delegate, and bind converts the string with
 * htmlToSpanned before setting it on centeredText.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.CenteredTextBlockUiDataLegacy
import ru.belnolor.components.databinding.ViewUiBlockCenteredTextLegacyBinding
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CenteredTextBlockViewDelegateLegacy : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is CenteredTextBlockUiDataLegacy
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_ui_block_centered_text_legacy
    ) {

        /**
         * Binds the already inflated item view through the generated bind function and does not
         * inflate a second layout.
         */
        private val viewBinding: ViewUiBlockCenteredTextLegacyBinding by viewBinding(ViewUiBlockCenteredTextLegacyBinding::bind)

        override fun bind(data: UiData) {
            data as CenteredTextBlockUiDataLegacy
            // Markup in the text is rendered as styled spans rather than shown as literal tags.
            viewBinding.centeredText.text = data.text.htmlToSpanned()
        }
    }
}
