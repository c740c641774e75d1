/*
 * Builds a trip card in code: a route preview frame stacking image, labels and an error layer, an
 * info block of date, title and cost, an optional tag row and an optional button. setData fills
 * every part and stores the data that the preview's single click listener reads to choose the
 * error, loader or route callback. When a preview is present, its next layout hands the
 * map-generate callback a copy of the data with the preview's pixel size. If the preview is
 * already laid out, this runs at once inside setData, so that callback should be set first.
 */
package ru.belnolor.design_system.components.history_card

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.button_48.Button48
import ru.belnolor.design_system.components.label_group.LabelGroup
import ru.belnolor.design_system.components.list_item_big.ListItemBig
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.createDrawable

/**
 * Trip card of the trips list. The route preview shows the generated image, a loader area while
 * there is none, or an error to retry.
 */
class HistoryCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val preview = FrameLayout(context)
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val labels = LabelGroup(context, null)
    private val error = TextView(context).apply { gravity = Gravity.CENTER }
    private val info = LinearLayout(context).apply { orientation = VERTICAL }
    private val date = TextView(context)
    private val cost = TextView(context)
    private val title = TextView(context)
    private val tag = ListItemBig(context)
    private val button = Button48(context)

    /**
     * The last data given to setData, read by the preview click handler; it is null before the
     * first setData.
     */
    private var data: HistoryCardData? = null
    /**
     * Read when the layout action fires, not when setData runs.
     */
    private var onReadyForMapGenerate: ((HistoryCardData) -> Unit)? = null
    /**
     * The preview callbacks start as no-ops, so a preview click before their setters are called
     * does nothing.
     */
    private var onRouteClick: () -> Unit = {}
    private var onLoaderClick: () -> Unit = {}
    private var onErrorClick: () -> Unit = {}

    init {
        orientation = VERTICAL
        val padding = Dimens.cardPadding
        // Children stack in the order they are added: the image lowest, the labels at top-start
        // over it, and the error text filling the frame on top.
        preview.addView(image, MATCH_PARENT, MATCH_PARENT)
        preview.addView(labels, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.START))
        preview.addView(error, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The preview height is always Dimens.pageHeaderBackgroundHeight, whatever the data's
        // style says.
        addView(preview, MATCH_PARENT, Dimens.pageHeaderBackgroundHeight)
        info.setPadding(padding, padding, padding, padding)
        info.addView(date)
        info.addView(title)
        info.addView(cost)
        addView(info, MATCH_PARENT, WRAP_CONTENT)
        addView(tag, MATCH_PARENT, WRAP_CONTENT)
        addView(button, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(padding, 0, padding, padding) })
        preview.setOnClickListener {
            // Checked in order: the Error state wins, then an image with no drawable counts as
            // loading, and otherwise the route callback runs.
            when {
                data?.mapPreview?.state is MapPreviewData.State.Error -> onErrorClick()
                image.drawable == null -> onLoaderClick()
                else -> onRouteClick()
            }
        }
    }

    fun setData(data: HistoryCardData) {
        this.data = data
        val mapPreview = data.mapPreview
        // With no map preview the whole frame is hidden, and the null-safe reads below fall back
        // to defaults.
        preview.setVisible(mapPreview != null)
        val content = mapPreview?.state as? MapPreviewData.State.Content
        // The colour comes from the Content state, else darker_gray; the corner radius comes from
        // the style, else 0, which gives square corners.
        preview.background = preview.createDrawable(
            DrawableParams(
                defaultColor = content?.background?.defaultColor ?: android.R.color.darker_gray,
                corners = DrawableCorners(mapPreview?.style?.cornerRadius ?: 0f),
            )
        )
        image.setImageBitmap(content?.bitmap)
        error.setVisible(mapPreview?.state is MapPreviewData.State.Error)
        // Labels show only for Content; otherwise they are hidden and keep their earlier items.
        labels.setVisible(content != null)
        content?.let {
            labels.setMode(it.labelGroup.mode)
            labels.setUiItems(it.labelGroup.uiItems)
        }
        date.applyText(data.info.date)
        title.applyText(data.info.title)
        cost.applyText(data.info.cost)
        tag.setVisible(data.tag != null)
        data.tag?.let(tag::setData)
        button.setVisible(data.button != null)
        data.button?.let(button::setData)
        // Once the preview has its size, the image can be generated to fit it.
        if (mapPreview != null) {
            // topPadding leaves room for the labels plus two default paddings: labels 40 px high
            // with a 16 px padding give 72 px. Each setData with a preview queues another one-shot
            // action.
            preview.doOnLayout {
                onReadyForMapGenerate?.invoke(
                    data.copy(
                        imageParameters = MapPreviewImageParameters(
                            id = mapPreview.identifier,
                            width = it.width,
                            height = it.height,
                            horizontalPadding = Dimens.defaultPadding,
                            topPadding = labels.height + 2 * Dimens.defaultPadding,
                            bottomPadding = Dimens.defaultPadding,
                        )
                    )
                )
            }
        }
    }

    fun setOnReadyForMapGenerate(action: (HistoryCardData) -> Unit) {
        onReadyForMapGenerate = action
    }

    fun setOnMapPreviewRouteClickListener(action: () -> Unit) {
        onRouteClick = action
    }

    fun setOnMapPreviewLoaderClickListener(action: () -> Unit) {
        onLoaderClick = action
    }

    fun setOnMapPreviewErrorClickListener(action: () -> Unit) {
        onErrorClick = action
    }

    /**
     * Info, tag and button clicks go straight to each view's own listener, unlike the preview,
     * whose listener picks a callback by state.
     */
    fun setOnInfoClickListener(action: () -> Unit) {
        info.setOnClickListener { action() }
    }

    fun setOnPenaltyClickListener(action: () -> Unit) {
        tag.setOnClickListener { action() }
    }

    fun setOnButtonClickListener(action: () -> Unit) {
        button.setOnClickListener { action() }
    }
}
