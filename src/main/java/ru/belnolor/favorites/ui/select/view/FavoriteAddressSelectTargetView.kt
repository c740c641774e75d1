/*
 * Shows the select-target icon and always reports a fixed size, whatever the parent asks: the
 * width spec wraps Sizes.dp32 and the height spec wraps 36.intDpToPx(), both as EXACTLY.
 */
package ru.belnolor.favorites.ui.select.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.favorites.R
import ru.belnolor.util.android.extensions.intDpToPx

class FavoriteAddressSelectTargetView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Both specs are built once, on the first measure pass, and reused for every later pass.
     */
    private val widthSpec by lazy {
        buildWidthSpec()
    }
    private val heightSpec by lazy {
        buildHeightSpec()
    }

    init {
        setImageResource(R.drawable.ic_select_target)
    }

    // Always measured to a fixed size, ignoring the parent's constraints.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    companion object {
        private fun buildWidthSpec(): Int =
            View.MeasureSpec.makeMeasureSpec(Sizes.dp32, View.MeasureSpec.EXACTLY)

        private fun buildHeightSpec(): Int =
            View.MeasureSpec.makeMeasureSpec(36.intDpToPx(), View.MeasureSpec.EXACTLY)
    }
}
