/*
 * Shows one choice field in a list row. bind stores the item and fills the title, the current
 * value, the help button's visibility and the divider colour. The click listeners are set once in
 * init and read that stored item, so they act on whatever was bound last. Before the first bind,
 * clicks do nothing.
 */
package ru.belnolor.registration.ui.form.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FieldOpenListBinding
import ru.belnolor.registration.domain.entity.FieldItem.ChoiceItem
import ru.belnolor.util.android.extensions.setVisible

class ChoiceFieldHolder(
    itemView: View,
    onOpenClick: (String?, Any?) -> Unit,
    onOpenHelpInfo: (String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldOpenListBinding::bind)

    private var item: ChoiceItem? = null

    init {
        itemView.setOnClickListener {
            item?.let { onOpenClick.invoke(it.id, it.id) }
        }
        viewBinding.helpButton.setOnClickListener {
            // helpInfo is a string resource id, and it is resolved to text before it is handed on.
            item?.helpInfo?.let { onOpenHelpInfo.invoke(itemView.context.getString(it)) }
        }
    }

    fun bind(item: ChoiceItem) {
        this.item = item
        val isValid = item.isValid

        viewBinding.title.text = itemView.context.getString(item.displayName)
            .lowercase()
        // The value is either a string resource id or plain text
        viewBinding.value.text = ""
        item.showValue?.let {
            when (it) {
                is Int -> viewBinding.value.setText(it)
                else -> viewBinding.value.text = it as String
            }
        }
        viewBinding.helpButton.setVisible(item.helpInfo != null)
        // The divider turns to the error colour whenever the bound item is not valid.
        viewBinding.divider.setBackgroundResource(if (isValid) R.color.field_divider else R.color.field_error)
    }
}
