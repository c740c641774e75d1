/*
 * Shows up to 12 photo previews in a wrapping row, with a divider drawable between neighbouring
 * items. setData checks the count and hands the list to an adapter that is built lazily on first
 * use. The adapter creates each child through createItemView and updates it through bindItemView.
 * The two click listeners are stored as fields and read only when a click happens, so they may be
 * set before or after setData.
 */
package ru.belnolor.design_system.components.photo_preview_group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.photo_preview.PhotoPreview
import ru.belnolor.design_system.components.photo_preview.delegate.PhotoPreviewUiData
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
class PhotoPreviewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs) {

    /**
     * Built on the first setData call. Its containerProvider passes this group itself as the
     * container.
     */
    private val photosAdapter: ViewGroupAdapter<View, UiData> by lazy(::createPhotosAdapter)
    private var photoClickListener: ((ClickData) -> Unit)? = null
    private var topRightIconClickListener: ((ClickData) -> Unit)? = null

    init {
        setDividerDrawable(AppCompatResources.getDrawable(context, R.drawable.photo_preview_group_divider))
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        // With SHOW_DIVIDER_MIDDLE no divider is drawn before the first item or after the last
        // one.
        setShowDivider(SHOW_DIVIDER_MIDDLE)
    }

    fun setData(data: PhotoPreviewGroupData) {
        // A list of 13 items throws IllegalStateException before the adapter sees it; 12 or fewer
        // pass.
        check(data.items.size <= 12) {
            "PhotoPreviewGroup elements count must be up to 12, but was ${data.items.size}"
        }
        photosAdapter.submitList(data.items)
    }

    fun setOnPhotoClickListener(click: (ClickData) -> Unit) {
        photoClickListener = click
    }

    fun setOnTopRightIconClickListener(click: (ClickData) -> Unit) {
        topRightIconClickListener = click
    }

    private fun createPhotosAdapter(): ViewGroupAdapter<View, UiData> {
        return ViewGroupAdapter(
            containerProvider = { this },
            viewCreateProvider = { parent, data -> createItemView(parent, data) },
            viewChangeProvider = ::bindItemView
        )
    }

    private fun createItemView(parent: ViewGroup, data: UiData): View {
        // Any item that is not a PhotoPreviewUiData gets an empty FrameLayout placeholder.
        return when (data) {
            is PhotoPreviewUiData -> {
                PhotoPreview(parent.context).also { photoPreview ->
                    photoPreview.setData(data.photoPreviewData)
                    // The click does nothing if the item has no click data or no group listener
                    // has been set yet.
                    photoPreview.setOnPhotoClickListener { data.photoClickData?.let { photoClickListener?.invoke(it) } }
                    photoPreview.setOnTopRightIconClickListener { data.topRightIconClickData?.let { topRightIconClickListener?.invoke(it) } }
                }
            }
            else -> FrameLayout(parent.context)
        }
    }

    /**
     * The photo content and click handlers are rebound with the current item's data, and
     * non-photo views are left as they are.
     */
    private fun bindItemView(view: View, data: UiData) {
        when (view) {
            is PhotoPreview -> {
                (data as? PhotoPreviewUiData)?.photoPreviewData?.also(view::setData)
                (data as? PhotoPreviewUiData)?.let { item ->
                    view.setOnPhotoClickListener { item.photoClickData?.let { photoClickListener?.invoke(it) } }
                    view.setOnTopRightIconClickListener { item.topRightIconClickData?.let { topRightIconClickListener?.invoke(it) } }
                }
            }
        }
    }

}
