/*
 * Bridges the stories SDK's list item interface to NewsImageStoryView. getView creates the cell.
 * Each setter finds that cell as the first child of the RelativeLayout passed in, then forwards
 * the title, image, opened state or id. Video and audio calls do nothing, and getVideoView returns
 * null. setId connects the cell's delete button to onDeleteClick with that story's id.
 */
package ru.belnolor.news.ui.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.inappstory.sdk.stories.ui.views.IStoriesListItem
import ru.belnolor.util.android.extensions.childViews

internal class NewsListItem(
    private val context: Context,
    private val onDeleteClick: ((id: Int) -> Unit)? = null
) : IStoriesListItem {

    override fun getView(): View = NewsImageStoryView(context)

    /**
     * No separate video view is supplied, so the image cell is used for every story.
     */
    override fun getVideoView(): View? {
        return null
    }

    override fun setId(itemView: View?, id: Int) {
        ((itemView as RelativeLayout).childViews()[0] as NewsImageStoryView).run {
            // The lambda captures id, so a later setId on the same view replaces it with the new
            // story's id. If onDeleteClick is null, the click does nothing.
            setDeleteClickListener { notifyDeleteClick(id) }
        }
    }

    private fun notifyDeleteClick(id: Int) {
        onDeleteClick?.invoke(id)
    }

    /**
     * backgroundColor is passed on as the fallback card's background colour.
     */
    override fun setImage(itemView: View?, path: String?, backgroundColor: Int) {
        ((itemView as RelativeLayout).childViews()[0] as NewsImageStoryView).setImage(path, backgroundColor)
    }

    /**
     * Video and audio updates are ignored, consistent with the null video view.
     */
    override fun setVideo(view: View?, path: String?) {

    }

    override fun setHasAudio(itemView: View?, hasAudio: Boolean) {

    }

    override fun setTitle(itemView: View?, title: String?, textColor: Int?) {
        ((itemView as RelativeLayout).childViews()[0] as NewsImageStoryView).setTitle(title, textColor)
    }

    override fun setOpened(itemView: View?, isOpened: Boolean) {
        ((itemView as RelativeLayout).childViews()[0] as NewsImageStoryView).setOpened(isOpened)
    }
}
