/*
 * Shows a tappable link row. bind stores the item and sets its title from a string resource, and
 * the click listener registered in init sends the stored item's id and link. Taps before any bind
 * do nothing.
 */
package ru.belnolor.registration.ui.form.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.registration.databinding.FieldOpenLinkBinding
import ru.belnolor.registration.domain.entity.FieldItem.LinkItem
import ru.belnolor.util.android.extensions.enableRipple

class LinkFieldHolder(
    itemView: View,
    onOpenClick: (String?, Any?) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding by viewBinding(FieldOpenLinkBinding::bind)

    private var item: LinkItem? = null

    init {
        itemView.enableRipple()
        itemView.setOnClickListener {
            item?.let { onOpenClick.invoke(it.id, it.link) }
        }
    }

    fun bind(item: LinkItem) {
        this.item = item
        viewBinding.title.setText(item.displayName)
    }
}
