/*
 * Renders TextAreaUiData items in a recycler adapter and turns each user event from the text area
 * into a ClickData passed to the clickAction callback. isForViewType picks out the items,
 * createViewHolder builds a ViewHolder, and bind wires the listeners before pushing the data into
 * the view. Icon clicks, text changes and focus changes are each wrapped in their own interaction
 * payload, tagged with the id from the item's data.
 */
package ru.belnolor.design_system.components.text_area.delegate

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.text_area.data.TextAreaInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.databinding.ViewTextAreaItemBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class TextAreaViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is TextAreaUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent, R.layout.v_text_area_item
    ) {
        private val viewBindingProperty = viewBinding(ViewTextAreaItemBinding::bind)
        private val viewBinding: ViewTextAreaItemBinding by viewBindingProperty

        /**
         * Listeners are replaced on every bind, so a recycled holder tags its events with the id
         * of the item it currently shows.
         */
        override fun bind(data: UiData) = with(data as TextAreaUiData) {
            with(viewBinding) {
                root.applyPadding(padding)
                textArea.setOnIconClickListener { onIconClick(data) }
                textArea.setOnTextChangedListener { onTextChanged(data, it) }
                textArea.setOnFocusChangedListener { onFocusChanged(data, it) }
                textArea.setData(data.data)
            }
        }

        private fun onIconClick(data: UiData) {
            clickAction(ClickData(payload = TextAreaInteraction.IconClick((data as TextAreaUiData).data.id)))
        }

        /**
         * Text and focus changes use the shared TextInputInteraction types, while only the icon
         * click uses the text-area-specific interaction.
         */
        private fun onTextChanged(data: UiData, text: String) {
            clickAction(ClickData(payload = TextInputInteraction.TextInput((data as TextAreaUiData).data.id, text)))
        }

        private fun onFocusChanged(data: UiData, isFocused: Boolean) {
            clickAction(ClickData(payload = TextInputInteraction.ChangeFocus((data as TextAreaUiData).data.id, isFocused)))
        }
    }
}
