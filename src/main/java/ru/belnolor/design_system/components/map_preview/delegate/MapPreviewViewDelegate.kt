/*
 * Recycler delegate that shows a map preview in a FrameLayout, with the image at the bottom,
 * labels at top-start and a centred button on top. bind sizes the frame from the style, draws the
 * background, image, labels and retry button from the state, and chooses which ClickData a click
 * on the frame sends. After each bind, the frame's next layout reports its pixel size and insets
 * through onImageParameters.
 */
package ru.belnolor.design_system.components.map_preview.delegate

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.button_48.Button48
import ru.belnolor.design_system.components.label_group.LabelGroup
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.createDrawable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Shows a MapPreviewUiData. Once laid out, the preview reports its size so the image can be
 * generated to fit it.
 */
class MapPreviewViewDelegate(
    private val onClick: (ClickData) -> Unit,
    private val onImageParameters: (MapPreviewImageParameters) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is MapPreviewUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> =
        ViewHolder(FrameLayout(parent.context))

    private inner class ViewHolder(private val root: FrameLayout) : BaseViewHolder(root) {

        private val image = ImageView(root.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val labels = LabelGroup(root.context, null)
        private val button = Button48(root.context)

        init {
            val padding = Dimens.defaultPadding
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            root.addView(image, MATCH_PARENT, MATCH_PARENT)
            // The labels are inset by the default padding on every side; that top inset is why
            // topPadding below adds two paddings to the label height.
            root.addView(labels, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.START).apply { setMargins(padding, padding, padding, padding) })
            root.addView(button, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }

        override fun bind(data: UiData) {
            data as MapPreviewUiData
            val preview = data.data
            // Sets the height on the RecyclerView.LayoutParams created in init; it takes effect at
            // the next layout.
            root.layoutParams.height = preview.style.height
            val state = preview.state
            val content = state as? MapPreviewData.State.Content
            // The colour comes from the Content state, or darker_gray in Error; the corners always
            // come from the style.
            root.background = root.createDrawable(
                DrawableParams(
                    defaultColor = content?.background?.defaultColor ?: android.R.color.darker_gray,
                    corners = DrawableCorners(preview.style.cornerRadius),
                )
            )
            image.setImageBitmap(content?.bitmap)
            // The image is hidden while the bitmap is null, so only the background shows.
            image.setVisible(content?.bitmap != null)
            labels.setVisible(content != null)
            content?.let {
                labels.setMode(it.labelGroup.mode)
                labels.setMaxCountRows(it.labelGroup.countRows)
                labels.setUiItems(it.labelGroup.uiItems)
            }
            // The retry button shows only in Content while there is no bitmap yet; once the bitmap
            // arrives, or in Error, it is hidden.
            val buttonData = content?.retryButton?.takeIf { content.bitmap == null }
            button.setVisible(buttonData != null)
            buttonData?.let(button::setData)
            // Error sends retryButtonClickData, and any Content, with or without a bitmap, sends
            // loadingStateClickData; when the chosen one is null, a click sends nothing.
            val clickData = if (content == null) data.retryButtonClickData else data.loadingStateClickData
            root.setOnClickListener { clickData?.let(onClick) }
            // The image is generated for the preview's own size, less the labels' inset on top.
            root.doOnLayout {
                // Example: a 360 by 200 px frame with 40 px labels and a 16 px default padding
                // reports width 360, height 200, top 72, and 16 for the sides and bottom. Each
                // bind queues one more one-shot callback.
                onImageParameters(
                    MapPreviewImageParameters(
                        id = preview.identifier,
                        width = it.width,
                        height = it.height,
                        horizontalPadding = Dimens.defaultPadding,
                        topPadding = labels.height + 2 * Dimens.defaultPadding,
                        bottomPadding = Dimens.defaultPadding,
                    )
                )
            }
        }
    }
}
