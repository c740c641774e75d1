/*
 * Renders the list's stub row: a ProgressBar and a centred title overlaid in one FrameLayout with
 * large padding. bind shows the loader only when data.loading is true. It passes the title to the
 * text view only when not loading; while loading, the text view gets null instead.
 */
package ru.belnolor.rents_history.ui.view

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.rents_history.presentation.data.LoadStubUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** The list's stub: a loader while loading, otherwise its title (e.g. an empty list). */
internal class LoadStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is LoadStubUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(FrameLayout(parent.context))

    private class ViewHolder(root: FrameLayout) : BaseViewHolder(root) {

        private val loader = ProgressBar(root.context)
        private val title = TextView(root.context).apply { gravity = Gravity.CENTER }

        init {
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val padding = Dimens.paddingLarge
            root.setPadding(padding, padding, padding, padding)
            root.addView(loader, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
            // A full-width TextView with centre gravity keeps titles of several lines centred.
            root.addView(title, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        }

        override fun bind(data: UiData) {
            data as LoadStubUiData
            loader.setVisible(data.loading)
            // takeUnless yields null while loading, so the title is applied only once loading is
            // false.
            title.applyText(data.title.takeUnless { data.loading })
        }
    }
}
