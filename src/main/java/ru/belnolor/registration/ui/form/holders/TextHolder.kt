/*
 * Shows one text field row of a form list and sends clicks back through two callbacks. The click
 * listeners are set once in init and act on the item that bind stored last, so before the first
 * bind both clicks do nothing. A row shows either its shown value in the value font, or its
 * display name as a lowercase label in the label font with the raw value beside it.
 */
package ru.belnolor.registration.ui.form.holders

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FieldTextBinding
import ru.belnolor.registration.domain.entity.FieldItem
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisible

class TextHolder(
    itemView: View,
    private val onOpen: (id: String) -> Unit,
    private val onOpenHelpInfo: (helpInfo: String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldTextBinding::bind)

    /**
     * Null until the first bind, then replaced on every rebind as the holder is recycled.
     */
    private var textItem: FieldItem.TextItem? = null

    init {
        itemView.setOnClickListener {
            textItem?.let { onOpen(it.id) }
        }
        viewBinding.helpInfoButton.setOnClickListener {
            // Items without help info make the button do nothing, and it is hidden for them in
            // bind.
            val helpInfo = textItem?.helpInfo ?: return@setOnClickListener
            // helpInfo is a string resource id, resolved here with the row's context.
            onOpenHelpInfo(itemView.context.getString(helpInfo))
        }
    }

    fun bind(data: FieldItem.TextItem) {
        textItem = data
        viewBinding.run {
            if (data.showValue != null) {
                // The secondary text is cleared so that a recycled row keeps no value from its
                // previous item.
                valueText.text = null
                primaryText.text = data.showValue
                primaryText.typeface = ResourcesCompat.getFont(itemView.context, R.font.value_font)
            } else {
                // Without a shown value the display name acts as a lowercase label
                valueText.text = data.value
                primaryText.text = itemView.context.getString(data.displayName).lowercase()
                primaryText.typeface = ResourcesCompat.getFont(itemView.context, R.font.label_font)
            }
            arrow.setVisible(data.isArrow)
            helpInfoButton.setGone(data.helpInfo == null)
        }
    }
}
