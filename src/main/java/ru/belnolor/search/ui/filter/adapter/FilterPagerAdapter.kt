/*
 * Feeds a ViewPager with one FilterCategoryView per filter page. Views are kept in a map keyed by
 * position string, so they outlive destroyItem. setPages replaces the page list and refreshes
 * views that already exist. instantiateItem creates a view or reuses a cached one, fills it and
 * attaches it.
 */
package ru.belnolor.search.ui.filter.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ru.belnolor.search.presentation.filter.data.FilterModelUiData
import ru.belnolor.search.presentation.filter.data.FilterPageUiData
import ru.belnolor.search.ui.filter.view.FilterCategoryView

internal class FilterPagerAdapter(
    private val onModelClick: (FilterModelUiData) -> Unit
) : PagerAdapter() {

    private val pages = arrayListOf<FilterPageUiData>()
    /**
     * Views are cached by page position and reused, so each page position keeps its own view.
     */
    private val categoryViews = hashMapOf<String, FilterCategoryView>()

    /**
     * The view itself serves as the page key, because instantiateItem returns the view it added.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int = pages.size

    fun setPages(data: List<FilterPageUiData>) {
        // A list with equal content skips the refresh entirely.
        if (pages == data) return

        pages.clear()
        pages.addAll(data)

        notifyDataSetChanged()

        // Views cached at positions still present get the new items directly. A position without a
        // cached view is filled later, in instantiateItem.
        for ((index, page) in pages.withIndex()) {
            categoryViews[index.toString()]?.setData(page.uiItems)
        }
    }

    /**
     * Only detaches the view: it stays in categoryViews and is reattached when its position is
     * instantiated again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        // A view created once is reused for every later instantiation of the same position.
        val view = categoryViews.getOrPut(position.toString()) {
            FilterCategoryView(container.context)
        }

        view.setData(pages[position].uiItems)
        view.setOnModelClickListener(onModelClick)

        container.addView(view)
        return view
    }
}
