/*
 * Draws a row of five rating stars. The first init block inflates the layout, then the binding and
 * the star list are read, and the second init block adds touch highlighting. setData paints the
 * stars from a StarsGroupData. setOnMarkClickListener maps a tap on star n to Mark n. setClickable
 * switches all stars at once, which also gates the highlight.
 */
package ru.belnolor.design_system.components.stars_group

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentStarsGroupBinding
import ru.belnolor.design_system.toColorsStateList
import ru.belnolor.util.android.extensions.inflate

class StarsGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.component_stars_group)

        with(Dimens) {
            setPadding(horizontalPadding(), paddingTop, horizontalPadding(), paddingBottom)
        }
    }

    private val viewBinding: ComponentStarsGroupBinding by viewBinding(ComponentStarsGroupBinding::bind)

    /**
     * Property initialisers and init blocks run in declaration order, so this runs only after the
     * first init block has inflated the layout. List index i stands for mark i + 1.
     */
    private val markViews = with(viewBinding) {
        listOf(starsIconImageView1, starsIconImageView2, starsIconImageView3, starsIconImageView4, starsIconImageView5)
    }

    private var markClickListener: ((StarsGroupData.Mark) -> Unit)? = null

    init {
        markViews.forEachIndexed { index, view ->
            view.setOnTouchListener { _, event ->
                // Highlight every star up to the touched one
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> if (view.isClickable) {
                        markViews.forEachIndexed { markIndex, markView ->
                            markView.isSelected = markIndex in 0..index
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the star's own click handling
                // still runs.
                false
            }
        }
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        markViews.forEach { it.isClickable = clickable }
    }

    fun setData(starsGroupData: StarsGroupData) = with(viewBinding) {
        markViews.forEachIndexed { index, view ->
            view.imageTintList = this@StarsGroup.toColorsStateList(starsGroupData.starsColors)
            // For example, mark THREE gives 3 - 1 = 2, so indices 0..2 are selected. A null mark
            // gives -1 and selects none.
            view.isSelected = index <= (starsGroupData.mark?.value ?: 0) - 1
        }
    }

    fun setOnMarkClickListener(listener: (StarsGroupData.Mark) -> Unit) {
        markClickListener = listener
        markViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                markClickListener?.invoke(StarsGroupData.Mark.fromValue(index + 1))
            }
        }
    }
}
