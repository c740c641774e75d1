/*
 * Renders one zoom-level row. isForViewType tells the adapter which items belong here,
 * createViewHolder makes a holder for the row layout, and bind applies the item's text style,
 * color, title and background. Tapping the row's container forwards the item's clickData, if
 * present, to the callback received from the adapter.
 */
package ru.belnolor.camera.ui.view.zoom

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.camera.R
import ru.belnolor.camera.databinding.ViewDelegateCameraZoomLevelBinding
import ru.belnolor.camera.presentation.data.zoom.CameraZoomLevelUiData
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class CameraZoomViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    /**
     * Only CameraZoomLevelUiData passes, and the casts in bind and onItemClick rely on this check.
     */
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is CameraZoomLevelUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.e) {

        private val viewBinding: ViewDelegateCameraZoomLevelBinding by viewBinding(ViewDelegateCameraZoomLevelBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws ClassCastException if any other UiData reaches this holder.
            data as CameraZoomLevelUiData

            viewBinding.title.apply {
                applyTextStyle(data.style.titleAppearance)
                setTextColor(buildColor(data.style.titleColor))
                applyText(data.title)
            }

            viewBinding.container.apply {
                background = buildDrawable(data.style.background)
                // The listener is replaced on every bind, so a recycled row reports the item last
                // bound to it.
                setOnClickListener { onItemClick(data) }
            }
        }

        private fun onItemClick(data: UiData) {
            data as CameraZoomLevelUiData
            // An item with null clickData can still be tapped, but the tap sends nothing.
            data.clickData?.let(clickAction)
        }
    }
}
