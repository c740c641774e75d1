/*
 * Feeds a ViewPager with one page per UiData item and caches each page view by the item's itemId,
 * or by the item itself when itemId is null, so a page survives being destroyed and added again.
 * setItems replaces the list, drops cached views whose keys are gone, tells the pager to rebuild
 * its pages and rebinds the cached views to the new data. instantiateItem then reuses a cached
 * view or builds a GalleryPhotoView for a photo item.
 */
package ru.belnolor.gallery.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.gallery_ui.ui.view.GalleryPhotoView
import ru.belnolor.util.android.utils.recycler.UiData

internal open class GalleryPagerAdapter(
    open val onLoadRetryClick: () -> Unit
) : PagerAdapter() {

    private val items = mutableListOf<UiData>()
    /**
     * Views stay here after destroyItem, and only setItems evicts them. When itemId is null the
     * item itself is the key, so its equals and hashCode must stay stable across updates.
     */
    private val viewsByKey = hashMapOf<Any, View>()

    fun getPhotoAt(position: Int): GalleryPhotoUiData? {
        return items.getOrNull(position) as? GalleryPhotoUiData
    }

    fun setItems(data: List<UiData>) {
        // This compares list contents, so a list equal to the current one skips the notify and the
        // rebind entirely.
        if (items == data) return
        items.clear()
        items.addAll(data)
        viewsByKey.keys.retainAll(items.map { it.itemId ?: it }.toSet())

        notifyDataSetChanged()
        rebindAll()
    }

    fun resetPhotoZoom(data: GalleryPhotoUiData) {
        val key = data.itemId ?: data
        val viewOfDataItem = viewsByKey[key] as? GalleryPhotoView ?: return
        viewOfDataItem.resetZoom()
    }

    fun rebindAll() {
        items.forEach { item ->
            val key = item.itemId ?: item
            // Items with no cached view yet are bound later, when instantiateItem creates their
            // view.
            val viewWithKey = viewsByKey[key] ?: return@forEach

            bindData(viewWithKey, item)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // Makes the pager recreate all items after notifyDataSetChanged()
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = items[position]
        val key = data.itemId ?: data
        val view = viewsByKey[key] ?: when (data) {
            is GalleryPhotoUiData -> GalleryPhotoView(container.context).apply {
                setOnRetryActionClickListener(onLoadRetryClick)
                viewsByKey[key] = this
            }
            else -> TODO()
        }

        bindData(view, data)

        // With POSITION_NONE, or after the fragment's view was recreated, a cached view may still
        // be attached to a pager, and addView throws for a child that already has a parent, so
        // detach it from that parent first.
        (view.parent as? ViewGroup)?.removeView(view)

        container.addView(view)

        return view
    }

    private fun bindData(view: View, data: UiData) {
        when (view) {
            is GalleryPhotoView -> {
                if (data is GalleryPhotoUiData) {
                    view.setData(data)
                }
            }
        }
    }

    /**
     * The view is kept in viewsByKey, so the same instance comes back when the pager instantiates
     * this position again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
