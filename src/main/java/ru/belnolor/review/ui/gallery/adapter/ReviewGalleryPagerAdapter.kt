/*
 * Supplies ViewPager pages from a list of UiData and keeps one view per page key in views, so
 * later instantiations reuse the same view. The key is the item's itemId, or the item itself when
 * itemId is null. setItems copies the new list and calls notifyDataSetChanged, which makes the
 * pager rebuild every page because getItemPosition returns POSITION_NONE. It then rebinds the
 * cached views to the new data. Button clicks on the pages go to the three constructor callbacks.
 */
package ru.belnolor.review.ui.gallery.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ru.belnolor.gallery_ui.ui.view.GalleryPhotoView
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryActionsUiData
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPageUiData
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPhotoUiData
import ru.belnolor.review.ui.gallery.view.ReviewGalleryActionsView
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Адаптер пейджера, отображающий фотографии.
 */
internal class ReviewGalleryPagerAdapter(
    private val addClickAction: () -> Unit,
    private val nextClickAction: () -> Unit,
    private val loadRetryAction: () -> Unit,
) : PagerAdapter() {

    /**
     * Holds its own copy of the list passed to setItems, so later changes to the caller's list
     * don't reach the adapter.
     */
    private val items: MutableList<UiData> = mutableListOf()
    /**
     * Entries are never removed, so a view is reused whenever its key shows up again.
     */
    private val views: HashMap<Any, View> = hashMapOf()

    /**
     * Возвращает данные о странице по [position].
     */
    fun getPageData(position: Int): ReviewGalleryPageUiData? {
        return items.getOrNull(position) as? ReviewGalleryPageUiData
    }

    /**
     * Заново привязывает исходные данные к элементам списка.
     */
    fun rebindViews() {
        items.forEach { data ->
            val key = data.itemId ?: data
            views[key]?.let { bindView(it, data) }
        }
    }

    fun releasePageView(data: ReviewGalleryPageUiData) {
        val key = data.itemId ?: data
        // Only photo pages have a zoom to reset; an action page or an uncached key does nothing.
        views[key]?.let { (it as? GalleryPhotoView)?.resetZoom() }
    }

    /**
     * Устанавливает данные.
     *
     * Оба списка @param data сравниваются оператором `==`, поэтому стоит передавать копии исходных
     * списков, иначе элементы адаптера не будут обновлены.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<UiData>) {
        // Lists are compared element by element, so an equal list is ignored and the pager is not
        // notified.
        if (items == data) {
            return
        }
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
        // Also refreshes cached views that the pager currently doesn't hold, so they show current
        // data when reused.
        rebindViews()
    }

    // region ===
    // Implementation of PagerAdapter.

    override fun getCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = items[position]
        val key = data.itemId ?: data
        // A new view is created only for an unseen key; a known key gets its old view back, with
        // state such as zoom.
        val view = views.getOrPut(key) {
            // При добавлении нового вида поведения добавить соответствующее условие.
            when (data) {
                is ReviewGalleryPhotoUiData -> {
                    GalleryPhotoView(container.context)
                        .also {
                            it.setOnRetryActionClickListener(loadRetryAction)
                        }
                }

                is ReviewGalleryActionsUiData -> {
                    ReviewGalleryActionsView(container.context)
                        .also {
                            it.setOnAddClickListener(addClickAction)
                            it.setOnNextClickListener(nextClickAction)
                        }
                }

                else -> {
                    throw NotImplementedError()
                }
            }
        }
        bindView(view, data)

        val viewParent = view.parent
        if (viewParent != null) {
            // A reused view can still be attached from its earlier instantiation, so it is removed
            // before being added again.
            container.removeView(view)
        }
        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // Reports every page as changed, so notifyDataSetChanged destroys and re-instantiates all
        // pages.
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // endregion

    private fun bindView(view: View, data: UiData?) {
        // A view is bound only when its type matches the data's type; any other pairing is left
        // unchanged.
        when {
            view is GalleryPhotoView && data is ReviewGalleryPhotoUiData -> view.setData(data.photo)
            view is ReviewGalleryActionsView && data is ReviewGalleryActionsUiData -> view.setData(data)
        }
    }
}
