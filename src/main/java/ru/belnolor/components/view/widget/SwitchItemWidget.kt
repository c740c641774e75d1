/*
 * Hosts one switch row inside the common block frame and routes its clicks. Row clicks go straight
 * to the action stored by bind. A subtitle click, when the data carries one, sends its payload to
 * performAction as a block action.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.util.AttributeSet
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.SwitchItemWidgetUiData
import ru.belnolor.components.databinding.ViewUiBlockFrameBinding
import ru.belnolor.components.view.delegate.SwitchItemViewDelegate
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData

internal class SwitchItemWidget(
    context: Context,
    attrs: AttributeSet? = null,
) : ActionWidget(context, attrs) {

    private val viewBinding by viewBinding(ViewUiBlockFrameBinding::bind, R.id.ui_block_frame_root)

    private val holder by lazy {
        SwitchItemViewDelegate(::forwardClick).createViewHolder(viewBinding.container)
    }

    init {
        inflateLayout(R.layout.view_ui_block_frame)
        with(viewBinding.container) {
            removeAllViews()
            addView(holder.itemView)
        }
    }

    fun bind(
        data: SwitchItemWidgetUiData,
        clickAction: (ClickData) -> Unit,
    ) {
        innerClickAction = clickAction

        holder.bind(data.item)
        // A null subtitleClickData yields a null listener; otherwise the lambda captures that
        // ClickData from this bind call.
        holder.setSubTitleClickListener(
            data.subtitleClickData?.let { clickData ->
                { onItemClick(clickData, widget = this) }
            },
        )
    }

    private fun forwardClick(data: ClickData) {
        // Until bind has set an action, clicks from the row are dropped.
        innerClickAction?.invoke(data)
    }

    /**
     * Payloads that are not a UiBlockAction are ignored, and the widget argument is always this
     * instance, passed in from bind.
     */
    private fun onItemClick(
        data: ClickData,
        widget: SwitchItemWidget,
    ) {
        (data.payload as? UiBlockAction)?.let(widget::performAction)
    }
}
