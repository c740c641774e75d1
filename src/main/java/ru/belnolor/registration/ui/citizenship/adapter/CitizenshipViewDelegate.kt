/*
 * Binds citizenship rows of both the CitizenshipUiData and CitizenshipUiDataOld kinds to one
 * layout. Each row gets its title resource, a check shown when selected, and a click listener that
 * passes the row's click data back.
 */
package ru.belnolor.registration.ui.citizenship.adapter

import android.view.ViewGroup
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.ViewCitizenshipItemBinding
import ru.belnolor.registration.presentation.citizenship.data.CitizenshipUiData
import ru.belnolor.registration.presentation.citizenship.data.CitizenshipUiDataOld
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * One citizenship row, new or legacy: its name, and a check on the current choice.
 */
internal class CitizenshipViewDelegate(
    private val onItemClick: (ClickData) -> Unit,
) : AdapterDelegate {

    /**
     * Both kinds match, so one layout serves the new and the legacy lists.
     */
    override fun isForViewType(uiData: UiData) = uiData is CitizenshipUiData || uiData is CitizenshipUiDataOld

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_citizenship_item) {

        private val viewBinding = ViewCitizenshipItemBinding.bind(itemView)

        override fun bind(data: UiData) {
            // Both kinds yield title, isSelected and clickData; any other UiData returns unbound,
            // though isForViewType admits only these two kinds.
            val (title, isSelected, clickData) = when (data) {
                is CitizenshipUiData -> Triple(data.data.title, data.data.isSelected, data.clickData)
                is CitizenshipUiDataOld -> Triple(data.data.title, data.data.isSelected, data.clickData)
                else -> return
            }
            // title is a string resource id, so setText(Int) looks the text up.
            viewBinding.title.setText(title)
            viewBinding.check.setVisible(isSelected)
            // Set again on every bind, so a reused holder reports the row it now shows.
            itemView.setOnClickListener { onItemClick(clickData) }
        }
    }
}
