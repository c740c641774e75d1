/*
 * Shows a switch field in a list row with an optional help button and subtitle. Listeners set once
 * in init act on the item stored by the latest bind, and lastChecked keeps bind's programmatic
 * isChecked from being reported as a user switch. bind also updates the divider and title by
 * validity. An underlined title becomes a link that reports the item's id and link through
 * onOpenClick.
 */
package ru.belnolor.registration.ui.form.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FieldSwitchBinding
import ru.belnolor.registration.domain.entity.FieldItem.SwitchItem
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setLinkText
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show

class SwitchFieldHolder(
    itemView: View,
    onSwitch: (String?, Boolean) -> Unit,
    onOpenHelpInfo: (String) -> Unit,
    private val onOpenClick: (String?, Any?) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldSwitchBinding::bind)

    private var item: SwitchItem? = null

    // Checked state last set from bind or last reported, so that it is not reported back as a user
    // switch
    private var lastChecked = false

    init {
        viewBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
            item?.let {
                // A change equal to lastChecked is dropped. Because bind sets lastChecked before
                // isChecked, setting true on a switch that shows false reports nothing.
                if (lastChecked != isChecked) {
                    lastChecked = isChecked
                    onSwitch.invoke(it.id, isChecked)
                }
            }
        }
        viewBinding.helpButton.setOnClickListener {
            item?.helpInfo?.let { onOpenHelpInfo.invoke(itemView.context.getString(it)) }
        }
    }

    fun bind(item: SwitchItem) {
        this.item = item
        // A null value leaves both the switch and lastChecked as they were, so a reused row keeps
        // the previous item's state.
        item.value?.let {
            lastChecked = it
            viewBinding.switchView.isChecked = it
        }

        viewBinding.helpButton.setVisible(item.helpInfo != null)

        item.subValue?.let {
            viewBinding.subtitle.show()
            viewBinding.subtitle.text = it
        } ?: viewBinding.subtitle.hide()
        updateBackground(item)
        updateTitle(item)
    }

    private fun updateBackground(fieldItem: SwitchItem) {
        viewBinding.divider.setBackgroundResource(
            if (fieldItem.isValid) R.color.field_divider else R.color.field_error
        )
        updateTitle(fieldItem)
    }

    private fun updateTitle(fieldItem: SwitchItem) {
        val isValid = fieldItem.isValid
        // Underlined titles are lower-cased and drawn as clickable link text in field_link or
        // field_error. Plain titles keep their case and get field_title or field_error.
        if (fieldItem.isUnderLine) {
            viewBinding.title.setLinkText(
                itemView.context.getString(fieldItem.displayName).lowercase(),
                onClickListener = { notifyOpenClick(fieldItem) },
                if (isValid) R.color.field_link else R.color.field_error
            )
        } else {
            viewBinding.title.text = itemView.context.getString(fieldItem.displayName)
            viewBinding.title.setTextColor(
                itemView.context.getColorCompat(
                    if (isValid) R.color.field_title else R.color.field_error
                )
            )
        }
    }

    /**
     * onOpenClick is kept as a property because it is called here, outside init.
     */
    private fun notifyOpenClick(item: SwitchItem) {
        onOpenClick.invoke(item.id, item.link)
    }
}
