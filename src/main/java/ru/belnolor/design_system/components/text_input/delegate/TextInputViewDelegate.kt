/*
 * Binds TextInputUiData items in a recycler list to a text input view and reports the user's edits
 * and focus changes outward. The delegate claims only TextInputUiData items and creates holders
 * that inflate the item layout. Each bind applies the padding, installs the listeners, then sets
 * the data. Every text change or focus change becomes a TextInputInteraction, wrapped as the
 * payload of a ClickData and passed to the constructor's callback.
 */
package ru.belnolor.design_system.components.text_input.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.databinding.ViewTextInputItemBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class TextInputViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is TextInputUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_text_input_item) {

        private val binding by viewBinding(ViewTextInputItemBinding::bind)

        override fun bind(data: UiData) {
            data as TextInputUiData
            binding.root.applyPadding(data.padding)
            with(binding.textInput) {
                // Listeners are set again on every bind, so a recycled holder reports under the
                // current item's data rather than a previous item's.
                setOnTextChangedListener { sendTextInput(data, it) }
                setOnFocusChangedListener { sendFocusChange(data, it) }
                setData(data.textInputData)
            }
        }

        private fun sendTextInput(data: TextInputUiData, text: String) {
            // The id sent out is the inner TextInputData id, not the list item's id.
            clickAction(ClickData(payload = TextInputInteraction.TextInput(data.textInputData.id, text)))
        }

        private fun sendFocusChange(data: TextInputUiData, hasFocus: Boolean) {
            clickAction(ClickData(payload = TextInputInteraction.ChangeFocus(data.textInputData.id, hasFocus)))
        }
    }
}
