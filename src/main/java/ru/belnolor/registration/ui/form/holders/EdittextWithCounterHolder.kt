/*
 * Shows a text field in a list row that reports each edit as it is typed, not on focus loss. A
 * single text watcher added in init sends the trimmed text with the bound item's id. bind updates
 * lastText before setText, so filling the field does not echo the stored value back. bind also
 * sets the cursor, input type and hint; no listener reacts to focus or editor actions.
 */
package ru.belnolor.registration.ui.form.holders

import android.text.InputType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Locale
import ru.belnolor.components.edittext.SimpleTextWatcher
import ru.belnolor.registration.data.form.EdtInputType
import ru.belnolor.registration.databinding.FieldInputWithCounterBinding
import ru.belnolor.registration.domain.entity.FieldItem.EditTextWithCounterItem

class EdittextWithCounterHolder(
    itemView: View,
    onChangeValue: (String, String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldInputWithCounterBinding::bind)

    private var item: EditTextWithCounterItem? = null

    // Last known text, so that text set in bind does not trigger onChangeValue
    private var lastText = ""

    init {

        viewBinding.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.trim().toString().run {
                    // Only a change in the trimmed text is reported. Typing a trailing space after
                    // "AB" trims to "AB" again and sends nothing.
                    if (lastText != this) {
                        // The id is empty when no item has been bound yet.
                        onChangeValue(item?.id.orEmpty(), this)
                        lastText = this
                    }
                }
            }
        })
    }

    fun bind(data: EditTextWithCounterItem) {
        item = data
        viewBinding.editText.run {
            val text = data.value.orEmpty()
            // This must come before setText, so the change callback sees equal text and stays
            // silent.
            lastText = text
            setText(text)
            setSelection(text.length)

            // A null inputType leaves the input type from the previous bind on the reused view.
            data.inputType?.let {
                when (it) {
                    EdtInputType.COMMON -> setRawInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    )
                    EdtInputType.EMAIL -> setRawInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    )
                    EdtInputType.PHONE -> setRawInputType(InputType.TYPE_CLASS_PHONE)
                    EdtInputType.NUMERIC -> setRawInputType(InputType.TYPE_CLASS_NUMBER)
                    EdtInputType.DATE -> {
                        setRawInputType(
                            InputType.TYPE_DATETIME_VARIATION_DATE
                                    or InputType.TYPE_CLASS_DATETIME
                        )
                        setRawInputType(InputType.TYPE_CLASS_PHONE)
                    }
                }
            }

            data.hint?.let {
                // The hint is upper-cased with the default locale.
                hint = itemView.context.getString(it).uppercase(Locale.getDefault())
            }
        }
    }
}
