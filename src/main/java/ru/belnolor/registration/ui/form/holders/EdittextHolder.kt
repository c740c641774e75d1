/*
 * Shows one text-entry field in a list row. Listeners registered once in init read the item stored
 * by bind, and the entered text is reported, trimmed, with the item's id only when the field loses
 * focus. bind fills the text, cursor, input type, hint and title, then updateColors colours the
 * title and divider by validity. Tapping anywhere on the row focuses the field and opens the
 * keyboard.
 */
package ru.belnolor.registration.ui.form.holders

import android.app.Activity
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Locale
import ru.belnolor.registration.R
import ru.belnolor.registration.data.form.EdtInputType
import ru.belnolor.registration.databinding.FieldEditTextBinding
import ru.belnolor.registration.domain.entity.FieldItem.EditTextItem
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.showKeyboard

class EdittextHolder(
    itemView: View,
    onChangeFocus: (String, String) -> Unit,
    onChangeValue: (String, String) -> Unit,
    onCloseKeyboard: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldEditTextBinding::bind)

    private var item: EditTextItem? = null

    init {

        viewBinding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The text is trimmed before it is reported, and the id is empty if no item has
                // been bound yet.
                viewBinding.editText.text?.let { editable ->
                    onChangeFocus(item?.id.orEmpty(), editable.trim().toString())
                }
            }
        }

        // Moves focus to the next edit text below, or closes the keyboard if there is none
        viewBinding.editText.setOnEditorActionListener { view, _, _ ->
            val focused = view.focusSearch(View.FOCUS_DOWN)
            // Only an edit text found below takes focus, and the action then counts as handled.
            // Otherwise the keyboard is closed and false is returned, leaving the action to the
            // default handling.
            if (focused is AppCompatEditText) {
                focused.requestFocus(View.FOCUS_DOWN)
                true
            } else {
                onCloseKeyboard()
                false
            }
        }

        itemView.setOnClickListener {
            viewBinding.editText.requestFocus()
            // The keyboard request is posted, so it runs on a later pass of the UI thread, after
            // requestFocus has returned.
            viewBinding.editText.post { showKeyboard(viewBinding) }
        }
        // This filter upper-cases every typed character; it is set once here, not per bind.
        viewBinding.editText.filters = arrayOf(InputFilter.AllCaps())
    }

    fun bind(data: EditTextItem) {
        item = data
        viewBinding.editText.run {
            val text = data.value.orEmpty()
            setText(text)
            // The cursor is placed at the end of the restored text; for "ABC" the selection
            // becomes 3.
            setSelection(text.length)

            // When inputType is null, the input type left on the reused view by an earlier bind
            // stays in place.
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
                // The hint is upper-cased with the default locale, matching the all-caps input
                // filter.
                hint = itemView.context.getString(it).uppercase(Locale.getDefault())
            }
        }

        // A displayName of 0 means no title resource, so the title keeps whatever text it already
        // had.
        if (data.displayName != 0) {
            viewBinding.title.text = itemView.context.getString(data.displayName).lowercase()
        }

        updateColors(data)
    }

    private fun updateColors(fieldItem: EditTextItem) {
        val isValid = fieldItem.isValid
        viewBinding.title.setTextColor(
            itemView.context.getColorCompat(
                if (isValid) R.color.field_title else R.color.field_error
            )
        )
        viewBinding.divider.setBackgroundResource(
            if (isValid) R.color.field_divider else R.color.field_error
        )
    }

    /**
     * The keyboard is shown only when the view's context is an Activity; otherwise nothing
     * happens.
     */
    private fun showKeyboard(viewBinding: FieldEditTextBinding) {
        (itemView.context as? Activity)?.showKeyboard(viewBinding.editText)
    }
}
