/*
 * Adapter delegate that claims the start-load item and shows it as a full-width row with a
 * progress spinner centred inside. The row is built in code, and binding does nothing because the
 * item carries no data.
 */
package ru.belnolor.review_ui.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import ru.belnolor.review_ui.presentation.data.ReviewStartLoadUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** The loader row shown while the inspection is being started. */
class ReviewStartLoadViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is ReviewStartLoadUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> {
        val container = FrameLayout(parent.context).apply {
            // Full width and wrap height, so the spinner centres across the list.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(
                ProgressBar(parent.context),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                ),
            )
        }
        return object : TypedViewHolder<UiData>(container) {
            override fun bind(data: UiData) = Unit
        }
    }
}
