/*
 * Adapter delegate that shows LabelMapUiData rows in a recycler list. isForViewType picks rows by
 * their class, createViewHolder inflates the view_delegate_label_map layout, and bind applies the
 * padding to the root view and passes the label data to the inner label map.
 */
package ru.belnolor.design_system.components.label_map.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateLabelMapBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class LabelMapViewDelegate : AdapterDelegate {

    /**
     * Only LabelMapUiData instances match, and bind below relies on that type.
     */
    override fun isForViewType(uiData: UiData) = uiData is LabelMapUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_delegate_label_map) {

        private val viewBinding by viewBinding(ViewDelegateLabelMapBinding::bind)

        override fun bind(data: UiData) {
            // The cast lets Kotlin treat data as LabelMapUiData for the rest of bind; any other
            // UiData here throws ClassCastException.
            data as LabelMapUiData
            with(viewBinding) {
                root.applyPadding(data.padding)
                labelMap.setData(data.labelMapData)
            }
        }

    }

}
