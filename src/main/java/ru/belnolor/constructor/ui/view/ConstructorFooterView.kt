/*
 * Draws the sheet's footer. init sets the padding and inflates the layout, and bind then redraws
 * every part from one ConstructorFooterUiData. The loading flag drives the price info, link,
 * subtitle and shimmer views and the button's loading state. A missing link or a blank subtitle
 * hides its view. The two click setters hand throttled clicks to the caller.
 */
package ru.belnolor.constructor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.constructor.R
import ru.belnolor.constructor.databinding.ViewConstructorFooterBinding
import ru.belnolor.constructor.presentation.data.ConstructorFooterUiData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.extensions.setVisibleOrInvisible

class ConstructorFooterView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        val spaces = Spaces
        // Padding of space20 on the left, right and bottom, and none on top.
        setPadding(spaces.space20, 0, spaces.space20, spaces.space20)
        inflateLayout(R.layout.view_constructor_footer)
    }

    // Created after inflation so that edit-mode binding finds the inflated views
    private val viewBinding by viewBinding(ViewConstructorFooterBinding::bind)

    fun bind(data: ConstructorFooterUiData) = with(viewBinding) {
        // data.visible shows or hides the whole footer, whatever its other fields say.
        this@ConstructorFooterView.setVisibleOrGone(data.visible)

        priceInfoView.apply {
            setPrimaryInfoVerticalPadding(0)
            setTitle(data.title.text)
            setTitleSecondary(data.titleSecondary.text)
            setVisibleOrInvisible(data.loading)
        }

        linkInfoView.apply {
            // With no link the view is gone whatever the loading flag is; otherwise the flag sets
            // its visibility and the link data is bound.
            data.link?.let {
                setVisibleOrInvisible(data.loading)
                setData(it)
            } ?: setGone()
        }

        subTitleView.apply {
            // A blank subtitle, such as "  ", hides the view; any other text is shown, with
            // visibility set by the loading flag.
            data.subTitle.text.takeIf { it.isNotBlank() }?.let {
                setVisibleOrInvisible(data.loading)
                text = data.subTitle.text
            } ?: setGone()
        }

        // shimmerLink is shown only when not loading and a link exists; shimmerSubTitle is shown
        // only while loading.
        shimmerLink.setVisibleOrGone(!data.loading && data.link != null)
        shimmerSubTitle.setVisibleOrGone(data.loading)

        primaryButtonView.apply {
            setTitle(data.action.text)
            setLoadingState(data.loading)
        }
    }

    fun setOnPrimaryClickListener(click: () -> Unit) {
        viewBinding.primaryButtonView.onThrottledClick { click() }
    }

    fun setOnSecondaryClickListener(click: () -> Unit) {
        // The secondary click is attached to shimmerLink, so it can be tapped only while that view
        // is shown.
        viewBinding.shimmerLink.onThrottledClick { click() }
    }
}
