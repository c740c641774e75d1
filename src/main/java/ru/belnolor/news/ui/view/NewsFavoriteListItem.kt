/*
 * Adapts the stories SDK's favorites cell to NewsFavoritesStoryView. getFavoriteItem creates a
 * square view of cellSize. setImages pairs the image paths with the background colors into
 * FavoritesImageUiData items and hands them to that view. It assumes favCell is a RelativeLayout
 * whose first child is the view created here.
 */
package ru.belnolor.news.ui.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.inappstory.sdk.stories.ui.views.IGetFavoriteListItem
import ru.belnolor.news.presentation.data.FavoritesImageUiData
import ru.belnolor.util.android.extensions.childViews
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show

class NewsFavoriteListItem(
    private val context: Context,
    private val cellSize: Int,
) : IGetFavoriteListItem {
    /**
     * Left empty; all rendering happens in setImages.
     */
    override fun bindFavoriteItem(favCell: View?, backgroundColors: MutableList<Int>, count: Int) {}

    override fun getFavoriteItem(): View =
        NewsFavoritesStoryView(
            context = context,
            size = cellSize
        )

    override fun setImages(
        favCell: View?,
        favoriteImages: MutableList<String?>,
        backgroundColors: MutableList<Int>,
        count: Int
    ) {
        // zip stops at the shorter list, so three paths with two colors give at most two items,
        // and pairs with a null path are dropped. count is not used.
        val imageData =
            favoriteImages.zip(backgroundColors).mapNotNull { (path, color) ->
                if (path != null && color != null) {
                    FavoritesImageUiData(path, color)
                } else null
            }
        val favoritesView = (favCell as RelativeLayout).childViews()[0] as NewsFavoritesStoryView
        // With no usable pair, the whole favorites view is hidden rather than shown empty.
        if (imageData.isNotEmpty()) {
            favoritesView.show()
            favoritesView.setImages(imageData)
        } else {
            favoritesView.hide()
        }
    }
}
