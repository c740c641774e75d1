package ru.belnolor.review.ui.damages.adapter

import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.review.ui.damages.view.ReviewSingleDamageViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * One side's damages in a row of square photos.
 */
internal class ReviewMultipleDamagesAdapter(clickAction: (Any) -> Unit) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    ReviewSingleDamageViewDelegate(ReviewSingleDamageViewDelegate.Size.Square, clickAction)
)
