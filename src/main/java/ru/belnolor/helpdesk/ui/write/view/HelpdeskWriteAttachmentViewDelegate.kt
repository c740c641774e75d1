/*
 * Adapter delegate that shows attachment items in a list and reports deletions. It accepts only
 * HelpdeskWrireAttachmentUiData. Each view holder loads the item's file into its image,
 * center-cropped with rounded corners. A throttled tap on the delete view passes that file to the
 * onItemDeleteClick callback given to the delegate.
 */
package ru.belnolor.helpdesk.ui.write.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.Corner
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.databinding.ViewHelpdeskAttachementBinding
import ru.belnolor.helpdesk.presentation.write.data.HelpdeskWrireAttachmentUiData
import ru.belnolor.util.android.extensions.applyOutline
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class HelpdeskWriteAttachmentViewDelegate(
    val onItemDeleteClick: (File) -> Unit,
) : AdapterDelegate {

    /**
     * bind casts to HelpdeskWrireAttachmentUiData without checking, so this test must keep
     * matching that cast or bind throws ClassCastException.
     */
    override fun isForViewType(uiData: UiData) = uiData is HelpdeskWrireAttachmentUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.i), KoinComponent {

        private val binding by viewBinding(ViewHelpdeskAttachementBinding::bind)
        private val imageLoader by inject<ImageLoader>()
        // The radius is converted to pixels on the first bind, then reused for every later bind of
        // this holder.
        private val cornerRadius by lazy(::computeCornerRadius)

        // The outline is set once per holder; clipToOutline makes the delete view draw inside that
        // outline on every bind.
        init {
            binding.deleteView.apply {
                applyOutline()
                clipToOutline = true
            }
        }

        override fun bind(data: UiData) {
            val item = data as HelpdeskWrireAttachmentUiData
            imageLoader.load(
                target = binding.image,
                data = item.file,
                transformations = listOf(
                    ImageTransformation.CenterCrop,
                    ImageTransformation.RounderCorners(cornerRadius),
                )
            )
            // The listener is replaced on each bind, so a recycled holder reports the file of the
            // item it now shows, not an earlier one.
            binding.deleteView.onThrottledClick {
                onItemDeleteClick(item.file)
            }
        }

        private fun computeCornerRadius() = Corner.AttachmentImage.toPx()
    }
}
