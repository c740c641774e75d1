/*
 * Shows StarsGroupUiData items in a RecyclerView. bind applies padding, pushes the star data, and
 * sends mark taps to clickAction as ClickData carrying the item id and the chosen Mark.
 */
package ru.belnolor.design_system.components.stars_group.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateStarsGroupBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class StarsGroupViewDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is StarsGroupUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_stars_group) {

        private val viewBinding: ViewDelegateStarsGroupBinding by viewBinding(ViewDelegateStarsGroupBinding::bind)

        override fun bind(uiData: UiData) = with(viewBinding) {
            uiData as StarsGroupUiData
            root.applyPadding(uiData.padding)

            starsGroup.setData(uiData.starsGroupData)
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // item it now shows.
            starsGroup.setOnMarkClickListener {
                clickAction.invoke(ClickData(uiData.id, it))
            }
            // This must come after setOnMarkClickListener, because View.setOnClickListener makes
            // each star clickable again. Setting it here switches the stars off for disabled
            // items, which stops both taps and the touch highlight.
            starsGroup.isClickable = uiData.isEnabled
        }
    }
}
