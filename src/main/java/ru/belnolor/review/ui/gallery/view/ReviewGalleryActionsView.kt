/*
 * Inflates the action page layout into itself and fills it from ReviewGalleryActionsUiData: the
 * text, a next button that appears only when there is a title, and the add button's margins.
 * Outside edit mode the binding is made on first access, so the inflate call in init must come
 * before viewBinding is read. The pager adapter attaches the click actions once, when it creates
 * the view.
 */
package ru.belnolor.review.ui.gallery.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewGalleryActionsBinding
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryActionsUiData
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.extensions.orZeroInt

/**
 * Вид с действиями (добавление фотографий повеждений и завершение просмотра фотографий).
 */
internal class ReviewGalleryActionsView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val viewBindingDelegate = createViewBindingDelegate()
    private val viewBinding by viewBindingDelegate

    init {
        // Must run before the first viewBinding access on the next line, because the lazy binding
        // looks up children when it is first used.
        inflate(R.layout.view_review_gallery_actions)
        viewBinding.addButton.clipToOutline = true
    }

    private fun createViewBindingDelegate(): ViewBindingProperty<ReviewGalleryActionsView, ViewReviewGalleryActionsBinding> {
        // isInEditMode is true only in the layout editor preview.
        return if (isInEditMode) {
            EagerViewBindingProperty(ViewReviewGalleryActionsBinding.bind(this))
        } else {
            LazyViewBindingProperty(emptyVbCallback()) { view -> ViewReviewGalleryActionsBinding.bind(view) }
        }
    }

    fun setData(data: ReviewGalleryActionsUiData) {
        viewBinding.apply {
            textView.text = data.text

            nextButton.apply {
                val title = data.title
                // A null or empty title hides the button instead of showing it blank.
                if (title.isNullOrEmpty()) {
                    hide()
                } else {
                    show()
                    setTitle(title)
                }
            }

            addButton.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    data.margins.left.orZeroInt(),
                    data.margins.top.orZeroInt(),
                    data.margins.right.orZeroInt(),
                    data.margins.bottom.orZeroInt(),
                )
                // Assigning layoutParams again makes the view request a new layout, so the changed
                // margins take effect.
                layoutParams = params
            }
        }
    }

    fun setOnAddClickListener(action: () -> Unit) {
        viewBinding.addButton.onThrottledClick { action() }
    }

    fun setOnNextClickListener(action: () -> Unit) {
        viewBinding.nextButton.onThrottledClick { action() }
    }
}
