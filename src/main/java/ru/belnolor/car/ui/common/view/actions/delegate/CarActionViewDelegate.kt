/*
 * Adapter delegate that claims CarActionUiData items and binds each one to view_car_action through
 * a view holder. Clicks go to the clickAction passed in.
 */
package ru.belnolor.car.ui.common.view.actions.delegate

import android.view.ViewGroup
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarActionBinding
import ru.belnolor.car.presentation.common.data.CarActionUiData
import ru.belnolor.common.domain.entity.NetworkMedia
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A car action button: its picture, title and counter; a tap sends its click data while enabled. */
class CarActionViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarActionUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(parent)

    private inner class ViewHolder(parent: ViewGroup) : TypedViewHolder<UiData>(parent, R.layout.view_car_action) {

        private val binding = ViewCarActionBinding.bind(itemView)

        override fun bind(data: UiData) = with(binding) {
            // isForViewType routes only CarActionUiData here, so this cast holds for every item
            // the delegate claimed.
            data as CarActionUiData
            tvTitle.text = data.title.text
            tvTitleSecondary.text = data.titleSecondary.text
            // An image and an animation both show through the same URL icon, and no media gives an
            // empty URL.
            val url = when (val media = data.media) {
                is NetworkMedia.Image -> media.url
                is NetworkMedia.Animation -> media.url
                null -> ""
            }
            ivAction.setIcon(Icon.Url(url, width = 0, height = 0))
            // Disabled rows are dimmed to half alpha, and the listener checks enabled again, so a
            // tap on a disabled row sends nothing.
            root.isEnabled = data.enabled
            root.alpha = if (data.enabled) 1f else 0.5f
            root.setOnClickListener { if (data.enabled) clickAction(data.clickData) }
        }
    }
}
