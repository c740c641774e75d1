/*
 * A fixed-size square grid of favorite thumbnails. The constructor inflates the layout and sets up
 * its RecyclerView with a FavoritesLayoutManager, a spacing decoration and an adapter. That
 * adapter renders each item through FavoriteImageViewDelegate, and setImages passes new items to
 * it. onMeasure forces both dimensions to cellSize whatever the parent offers.
 * onInterceptTouchEvent claims every touch, so the inner list never receives touch events.
 */
package ru.belnolor.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import org.koin.core.component.KoinComponent
import ru.belnolor.components.decoration.GridPaddingItemDecoration
import ru.belnolor.news.R
import ru.belnolor.news.databinding.ViewNewsFavoritesStoryItemBinding
import ru.belnolor.news.presentation.data.FavoritesImageUiData
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class NewsFavoritesStoryView : ConstraintLayout, KoinComponent {

    /**
     * In the layout editor the binding is made eagerly against this view. At runtime it binds on
     * first access, which comes after inflateLayout has added the children.
     */
    private val viewBindingDelegate: ViewBindingProperty<NewsFavoritesStoryView, ViewNewsFavoritesStoryItemBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty<NewsFavoritesStoryView, ViewNewsFavoritesStoryItemBinding>(
                ViewNewsFavoritesStoryItemBinding.bind(this)
            )
        } else {
            LazyViewBindingProperty<NewsFavoritesStoryView, ViewNewsFavoritesStoryItemBinding>(emptyVbCallback()) {
                ViewNewsFavoritesStoryItemBinding.bind(it)
            }
        }
    private val viewBinding: ViewNewsFavoritesStoryItemBinding by viewBindingDelegate
    private val cellSize: Int

    /**
     * The adapter is built on first use, which the constructor triggers when it assigns
     * rv.adapter.
     */
    private val dataAdapterLazy = lazy { createDataAdapter() }
    private val dataAdapter: RecyclerAdapterDelegated by dataAdapterLazy

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        size: Int,
    ) : super(context, attrs) {
        // Set before anything else because onMeasure depends on it for every measure pass.
        cellSize = size
        inflateLayout(R.layout.view_news_favorites_story_item)
        // Spacing is 2 dp converted to pixels; it is passed to the decoration together with 3 and
        // zeros for the remaining arguments.
        val spacing = 2.intDpToPx()
        with(viewBinding) {
            rv.run {
                adapter = dataAdapter
                layoutManager = FavoritesLayoutManager(context)
                addItemDecoration(
                    GridPaddingItemDecoration(3, spacing, spacing, spacing, 0, 0, 0, 0)
                )
            }
        }
    }

    private fun createDataAdapter(): RecyclerAdapterDelegated {
        return RecyclerAdapterDelegated(
            FavoriteImageViewDelegate()
        )
    }

    /**
     * The list is handed straight to the adapter, and each item is bound by
     * FavoriteImageViewDelegate.
     */
    fun setImages(uiData: List<FavoritesImageUiData>) {
        dataAdapter.submitItems(uiData)
    }

    /**
     * The incoming specs are ignored: with cellSize 120 the view measures 120x120 even if the
     * parent offers 300 pixels of width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Returning true sends every touch to this view's own onTouchEvent, so the grid cannot be
     * scrolled or tapped on its own.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    companion object
}
