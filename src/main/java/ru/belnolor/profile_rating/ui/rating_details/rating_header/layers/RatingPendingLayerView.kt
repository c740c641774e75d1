/*
 * Shows the pending rating header layer by inflating its own layout, binding views from it, and
 * filling a title plus up to two progress rows from RatingHeaderUiData.Pending. Each row is hidden
 * when its condition is null. setTopSpace separately pushes the content down with top padding.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.layers

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderViewPendingBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

internal class RatingPendingLayerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * This runs before the binding property below is initialised, so in edit mode the eager bind
   * already finds the inflated children.
   */
  init {
    inflateLayout(R.layout.rating_header_view_pending)
  }

  private val viewBindingProperty: ViewBindingProperty<ViewGroup, RatingHeaderViewPendingBinding> =
    if (isInEditMode) EagerViewBindingProperty(RatingHeaderViewPendingBinding.bind(this))
    else LazyViewBindingProperty(emptyVbCallback()) { viewGroup: ViewGroup -> RatingHeaderViewPendingBinding.bind(viewGroup) }
  
  private val viewBinding by viewBindingProperty

  fun setTopSpace(top: Int) {
    with(viewBinding) {
      // Only the top padding changes, and left, right and bottom keep their current values.
      container.setPadding(container.paddingLeft, top, container.paddingRight, container.paddingBottom)
    }
  }

  fun setupLayerData(data: RatingHeaderUiData.Pending) = with(viewBinding) {
    title.applyText(data.conditionsTitle)
    data.firstCondition?.let { firstProgress.bindData(it) }
    data.secondCondition?.let { secondProgress.bindData(it) }
    // A null condition hides its row without rebinding it, so the row keeps its earlier data. For
    // example, with the first condition set and the second null, only firstProgress is shown.
    firstProgress.setVisible(data.firstCondition != null)
    secondProgress.setVisible(data.secondCondition != null)
  }
}
