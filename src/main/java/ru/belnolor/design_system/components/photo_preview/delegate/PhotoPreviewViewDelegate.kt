/*
 * Lets a recycler adapter show PhotoPreviewUiData items. isForViewType claims them,
 * createViewHolder inflates the row, and bind applies padding, preview data and click handlers to
 * the embedded PhotoPreview. Every click becomes the item's ClickData and goes to the one listener
 * given to the delegate.
 */
package ru.belnolor.design_system.components.photo_preview.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegatePhotoPreviewBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class PhotoPreviewViewDelegate(
    private val clickListener: (ClickData) -> Unit = {},
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PhotoPreviewUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_delegate_photo_preview,
    ) {

        private val viewBinding by viewBinding(ViewDelegatePhotoPreviewBinding::bind)

        /**
         * The cast throws for other UiData, so the adapter must only route items that
         * isForViewType accepted. Listeners are replaced on every bind, so a reused holder reports
         * the current item's click data.
         */
        override fun bind(data: UiData) = with(data as PhotoPreviewUiData) {
            with(viewBinding) {
                root.applyPadding(data.padding)
                vPhotoPreview.setData(data.photoPreviewData)
                vPhotoPreview.setOnPhotoClickListener {
                    photoClickData?.let(clickListener)
                }
                vPhotoPreview.setOnTopRightIconClickListener {
                    topRightIconClickData?.let(clickListener)
                }
            }
        }
    }
}
