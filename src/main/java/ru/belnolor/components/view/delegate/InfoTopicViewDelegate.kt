/*
 * Renders a block with a title and an HTML body whose links respond to taps. The adapter matches
 * InfoTopicUiData through isForViewType and builds a ViewHolder inflated from view_info_topic.
 * bind casts the item, fills both text views through bindText, and then applies the item's
 * horizontal padding.
 */
package ru.belnolor.components.view.delegate

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.InfoTopicUiData
import ru.belnolor.components.databinding.ViewInfoTopicBinding
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для блока с заголовком и текстом, в котором кликабельны ссылки.
 */
class InfoTopicViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is InfoTopicUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_info_topic) {

        private val viewBinding: ViewInfoTopicBinding by viewBinding(ViewInfoTopicBinding::bind)

        override fun bind(data: UiData) {
            // Any other item type fails this cast with ClassCastException, so the holder must only
            // get items that isForViewType accepted.
            val infoTopicUiData = data as InfoTopicUiData
            viewBinding.run {
                bindText(title, infoTopicUiData.title)
                bindText(text, infoTopicUiData.text)
                root.apply {
                    // Only start and end padding come from the data. Top and bottom keep the
                    // root's current values.
                    setPadding(infoTopicUiData.paddingStart, paddingTop, infoTopicUiData.paddingEnd, paddingBottom)
                }
            }
        }

        fun bindText(textView: TextView, value: String) {
            with(textView) {
                // An empty value hides the view, but the text and movement method are still set on
                // it.
                setVisible(value.isNotEmpty())
                text = value.htmlToSpanned()
                // Without LinkMovementMethod, link spans in the converted text are drawn but don't
                // react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
