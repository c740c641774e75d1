package ru.belnolor.news.ui.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The covers of the favourites cell: three a row, and the cell never scrolls.
 */
class FavoritesLayoutManager(context: Context) : GridLayoutManager(context, 3) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
