/*
 * One story cell. It shows a rounded image loaded from a file path, or a card colored with the
 * story background when the path is empty or loading fails. It also shows a title, a border that
 * reflects the opened state, and an optional delete button. Each setter updates only its own part
 * of the binding. The delete circle forwards clicks to the most recently set listener, while the
 * placeholder swallows clicks. onMeasure makes the cell square from its width.
 */
package ru.belnolor.news.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import ru.belnolor.design_system.Corner
import ru.belnolor.news.R
import ru.belnolor.news.databinding.ViewNewsImageStoryItemBinding
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.showIf
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.loadImage
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

class NewsImageStoryView : ConstraintLayout, KoinComponent {

    /**
     * The binding is eager only under the layout editor. Otherwise it waits for first access,
     * which happens after inflateLayout in the constructor.
     */
    private val viewBindingDelegate: ViewBindingProperty<NewsImageStoryView, ViewNewsImageStoryItemBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty<NewsImageStoryView, ViewNewsImageStoryItemBinding>(
                ViewNewsImageStoryItemBinding.bind(this)
            )
        } else {
            LazyViewBindingProperty<NewsImageStoryView, ViewNewsImageStoryItemBinding>(emptyVbCallback()) {
                ViewNewsImageStoryItemBinding.bind(it)
            }
        }
    private val viewBinding: ViewNewsImageStoryItemBinding by viewBindingDelegate

    /**
     * ImageLoader is fetched from Koin only when setImage first receives a non-empty path.
     */
    private val imageLoaderLazy = lazy(KoinPlatformTools.defaultLazyMode()) { get<ImageLoader>() }
    private val imageLoader: ImageLoader by imageLoaderLazy

    /**
     * When null, delete clicks do nothing; each setDeleteClickListener call replaces it.
     */
    private var deleteClickListener: (() -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        inflateLayout(R.layout.view_news_image_story_item)
        with(viewBinding) {
            // Listeners are attached once; the delete action is read at click time, so it can
            // change on every bind without re-registering.
            ivDeleteCircle.setOnClickListener(::onDeleteClick)
            ivDeletePlaceholder.setOnClickListener(::onPlaceholderClick)
        }
    }

    private fun onDeleteClick(view: View) {
        deleteClickListener?.invoke()
    }

    // Consumes clicks on the placeholder without any action.
    private fun onPlaceholderClick(view: View) {

    }

    /**
     * The width spec passes through unchanged and the height is made exactly the width's size, so
     * a 200 px width spec gives a 200x200 cell.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    fun setImage(path: String?, storyBgColor: Int) {
        with(viewBinding) {
            // Both null and empty paths go straight to the card without touching the loader.
            if (path.isNullOrEmpty()) {
                showCardBackground(this, storyBgColor)
            } else {
                // Which view is visible is decided only in the callbacks, once loading finishes.
                imageLoader.loadImage(
                    targetView = imageView,
                    data = File(path),
                    transformations = listOf(
                        ImageTransformation.CenterCrop,
                        ImageTransformation.RounderCorners(
                            radius = Corner.NEWS_CELL_CORNERS,
                        ),
                    ),
                    onError = { error -> onImageLoadError(this, storyBgColor, error) },
                    onSuccess = { drawable -> onImageLoaded(this, drawable) },
                )
            }
        }
    }

    /**
     * The failure reason is ignored; the card simply takes the story color.
     */
    private fun onImageLoadError(
        binding: ViewNewsImageStoryItemBinding,
        it: Int,
        error: Throwable,
    ) = showCardBackground(binding, it)

    private fun onImageLoaded(
        binding: ViewNewsImageStoryItemBinding,
        drawable: Drawable,
    ) = showImage(binding)

    private fun showImage(binding: ViewNewsImageStoryItemBinding) = with(binding) {
        imageView.show()
        cvBackground.hide()
    }

    /**
     * Together with showImage, this keeps exactly one of imageView and cvBackground visible after
     * any outcome.
     */
    private fun showCardBackground(
        binding: ViewNewsImageStoryItemBinding,
        color: Int
    ) = with(binding) {
        imageView.hide()
        cvBackground.run {
            setCardBackgroundColor(color)
            show()
        }
    }

    fun setTitle(title: String?, textColor: Int?) {
        with(viewBinding.title) {
            text = title
            // A null textColor leaves the current text color unchanged.
            textColor?.let(::setTextColor)
        }
    }

    fun setOpened(opened: Boolean) {
        with(viewBinding) {
            // The border's state is carried by its background drawable, one resource per opened
            // state.
            vBorder.setBackgroundResource(
                if (opened) R.drawable.bg_news_story_opened else R.drawable.bg_news_story_not_opened
            )
        }
    }

    fun setDeleteEnabled(enabled: Boolean) {
        with(viewBinding) {
            // Circle and placeholder are toggled together, so the placeholder absorbs clicks only
            // while delete is enabled.
            ivDeleteCircle.showIf(enabled)
            ivDeletePlaceholder.showIf(enabled)
        }
    }

    fun setDeleteClickListener(listener: (() -> Unit)?) {
        deleteClickListener = listener
    }
}
