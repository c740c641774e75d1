/*
 * Card view that shows an optional title and five stars for rating a ride. setData sets the title,
 * the star tint and which stars are selected. While a star is pressed, touch listeners preview the
 * rating, and they restore the stored selection when the press ends without a click. Clicks reach
 * the listener from setOnMarkClickListener as a Mark from ONE to FIVE.
 */
package ru.belnolor.design_system.components.ride_review_card

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.createColorStateList
import ru.belnolor.design_system.databinding.ComponentRideReviewCardBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class RideReviewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var listener: ((mark: RideReviewCardData.Mark) -> Unit)? = null

    /**
     * Number of stars selected by the last setData, or 0 with no mark; the touch handler restores
     * this count after an aborted press.
     */
    private var selectedMarkCount = 0

    init {
        // The layout must be inflated here, because marks is initialized after this block in
        // declaration order and reads the bound star views.
        inflateLayout(R.layout.component_ride_review_card)
        with(Dimens.cardPadding) {
            setPadding(this, this, this, this)
        }
        background = buildDrawable(
            DrawableParams(
                defaultColor = R.color.ride_review_card_background,
                corners = DrawableCorners(Corner.cardRadius)
            )
        )
    }

    private val viewBinding by viewBinding(ComponentRideReviewCardBinding::bind)

    private val marks = viewBinding.run {
        listOf(
            ivRideReviewCardStar1,
            ivRideReviewCardStar2,
            ivRideReviewCardStar3,
            ivRideReviewCardStar4,
            ivRideReviewCardStar5
        )
    }.let { list ->
        list.onEachIndexed { index, star ->
            // On press, highlight every star up to the pressed one
            star.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // For example, pressing the third star (index 2) selects indexes 0 to 2.
                    list.onEachIndexed { markIndex, mark ->
                        mark.isSelected = markIndex in 0..index
                    }
                } else if (event.action == MotionEvent.ACTION_CANCEL ||
                    event.action == MotionEvent.ACTION_UP &&
                    (event.x < 0 || event.y < 0 || event.x > v.width || event.y > v.height)
                ) {
                    // No click follows, so show the selection from the last setData again.
                    list.onEachIndexed { markIndex, mark ->
                        mark.isSelected = markIndex < selectedMarkCount
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own press handling
                // and the click listener still run.
                return@setOnTouchListener false
            }
        }
    }

    fun setData(data: RideReviewCardData) {
        viewBinding.run {
            // A blank title hides the title view instead of showing empty text.
            data.title
                .takeIf { it.value.isNotBlank() }
                ?.let {
                    tvRideReviewCardTitle.show()
                    tvRideReviewCardTitle.applyText(it)
                }
                ?: tvRideReviewCardTitle.hide()

            selectedMarkCount = data.mark?.value ?: 0
            marks.onEachIndexed { index, mark ->
                mark.imageTintList = createColorStateList(data.starsColors)
                // A mark of THREE gives the range 0..2, which selects three stars. A null mark or
                // ZERO gives 0..-1, an empty range, so no star is selected.
                mark.isSelected = index in 0..(data.mark?.value?.minus(1) ?: -1)
            }
        }
    }

    fun setOnMarkClickListener(listener: (mark: RideReviewCardData.Mark) -> Unit) {
        this.listener = listener

        // The star at index i reports Mark.fromValue(i + 1), so the five stars map to ONE through
        // FIVE.
        marks.onEachIndexed { index, v ->
            v.setOnClickListener { this.listener?.invoke(RideReviewCardData.Mark.fromValue(index + 1)) }
        }
    }
}
