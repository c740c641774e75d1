/*
 * Hosts one action button from ActionButtonWidgetDelegate in a padded frame, outside any list.
 * bindData binds data to the holder and sets visibility, and the delegate's click callback calls
 * whatever listener setOnClickListener last stored.
 */
package ru.belnolor.confirmation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.ClickData

class ConfirmationActionView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * First read in init, so the holder is built during construction with this view as both parent
     * and click target.
     */
    private val holder by lazy { createHolder(view = this) }
    private var clickListener: (() -> Unit)? = null

    init {
        setPadding(Spaces.space20, Spaces.space8, Spaces.space20, Spaces.space20)
        removeAllViews()
        addView(holder.itemView)
    }

    fun bindData(data: ActionButtonWidgetUiData?) {
        data?.let(holder::bind)
        // Null skips binding and hides the view, and the holder keeps the content it was last
        // bound with.
        setVisible(data != null)
    }

    fun setOnClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    companion object {

        private fun createHolder(
            view: ConfirmationActionView,
        ): ActionButtonWidgetDelegate.ViewHolder = ActionButtonWidgetDelegate { data ->
            handleClick(view, data)
        }.createViewHolder(view)

        private fun handleClick(
            view: ConfirmationActionView,
            data: ClickData,
        ) {
            view.clickListener?.invoke()
        }
    }
}
