/*
 * Builds the FAQ list from three delegates, one per row type. Each delegate is made by textRow
 * from a layout, a text getter and an optional click handler. The delegate for an item is chosen
 * by the item's runtime class. setItems passes the mapped list to the base adapter.
 */
package ru.belnolor.faq.ui.category.adapter

import android.view.ViewGroup
import android.widget.TextView
import ru.belnolor.faq.R
import ru.belnolor.faq.presentation.data.ArticleUiData
import ru.belnolor.faq.presentation.data.CategoryUiData
import ru.belnolor.faq.presentation.data.MoreUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Category headers, their article rows and "more" rows; article and more rows take taps.
 */
class CategoriesAdapter(
    onArticleClick: (ArticleUiData) -> Unit,
    onMoreClick: (MoreUiData) -> Unit,
) : RecyclerAdapterDelegated(
    textRow<CategoryUiData>(R.layout.item_faq_category, { it.title }, null),
    textRow<ArticleUiData>(R.layout.item_faq_article, { it.title }, onArticleClick),
    textRow<MoreUiData>(R.layout.item_faq_more, { it.title }, onMoreClick),
) {

    fun setItems(items: List<UiData>) = submitItems(items)

    /** A row that is a single TextView showing [text] of its item. */
    private class TextRowDelegate<T : UiData>(
        private val layoutId: Int,
        private val text: (T) -> CharSequence,
        private val onClick: ((T) -> Unit)?,
        private val type: Class<T>,
    ) : AdapterDelegate {

        // Matches by runtime class, so every row type needs a delegate here, and a subclass also
        // matches.
        override fun isForViewType(uiData: UiData) = type.isInstance(uiData)

        override fun createViewHolder(parent: ViewGroup) = object : TypedViewHolder<T>(parent, layoutId) {
            // Casts the item view to TextView, so each of these layouts must have a TextView as
            // its root.
            override fun bind(data: T) {
                (itemView as TextView).text = text(data)
                // The listener is set again on each bind, so it captures the item currently shown.
                // Category rows pass null and get no listener.
                onClick?.let { click -> itemView.setOnClickListener { click(data) } }
            }
        }
    }

    private companion object {
        /**
         * Because T is reified, callers skip the Class argument: textRow<MoreUiData> passes
         * MoreUiData::class.java. The lambdas are noinline because the delegate stores them.
         */
        inline fun <reified T : UiData> textRow(
            layoutId: Int,
            noinline text: (T) -> CharSequence,
            noinline onClick: ((T) -> Unit)?,
        ): AdapterDelegate = TextRowDelegate(layoutId, text, onClick, T::class.java)
    }
}
