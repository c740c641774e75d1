/*
 * Adapter delegate that puts a PhotoPreviewGroup into a list row for PhotoPreviewGroupUiData
 * items. On bind, the holder applies the item's padding and passes the group data on. It sends
 * both kinds of click to the one clickAction given to the delegate, so the receiver must tell
 * photo clicks from icon clicks by the ClickData itself.
 */
package ru.belnolor.design_system.components.photo_preview_group.delegate

import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegatePhotoPreviewGroupBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
class PhotoPreviewGroupViewDelegate(
    private val clickAction: (clickData: ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is PhotoPreviewGroupUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_photo_preview_group) {

        private val viewBinding: ViewDelegatePhotoPreviewGroupBinding by viewBinding(
            ViewDelegatePhotoPreviewGroupBinding::bind
        )

        // The unchecked cast relies on isForViewType having matched this item; any other UiData
        // would throw ClassCastException. Listeners are set again on each bind, replacing those of
        // the item bound before.
        override fun bind(data: UiData) {
            (data as PhotoPreviewGroupUiData).let { uiData ->
                viewBinding.root.applyPadding(uiData.padding)
                viewBinding.photoPreviewGroup.apply {
                    setData(uiData.photoPreviewGroupData)
                    setOnPhotoClickListener {
                        dispatchPhotoClick(it)
                    }
                    setOnTopRightIconClickListener {
                        dispatchTopRightIconClick(it)
                    }
                }
            }
        }

        private fun dispatchPhotoClick(clickData: ClickData) {
            clickAction.invoke(clickData)
        }

        private fun dispatchTopRightIconClick(clickData: ClickData) {
            clickAction.invoke(clickData)
        }
    }
}
