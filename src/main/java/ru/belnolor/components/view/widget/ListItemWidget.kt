/*
 * Wraps one list-item row in the common block frame so it can be used as a standalone widget. The
 * row's view holder is built once and becomes the only child of the frame's container. bind fills
 * the row and stores the click action, and row clicks go on to dispatchClick.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.util.AttributeSet
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ListItemBlockUiData
import ru.belnolor.components.databinding.ViewUiBlockFrameBinding
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData

internal class ListItemWidget(
    context: Context,
    attrs: AttributeSet? = null,
) : ActionWidget(context, attrs) {

    private val viewBinding by viewBinding(ViewUiBlockFrameBinding::bind, R.id.ui_block_frame_root)

    /**
     * This is lazy because the container can only be found after the init block has inflated the
     * layout; an eager initializer would run before that inflation.
     */
    private val holder by lazy {
        ListItemViewDelegate(::handleClick).createViewHolder(viewBinding.container)
    }

    init {
        inflateLayout(R.layout.view_ui_block_frame)
        with(viewBinding.container) {
            removeAllViews()
            addView(holder.itemView)
        }
    }

    fun bind(
        data: ListItemBlockUiData,
        clickAction: (ClickData) -> Unit,
    ) {
        holder.bind(data.item)
        innerClickAction = clickAction
    }

    private fun handleClick(data: ClickData) {
        dispatchClick(data)
    }
}
