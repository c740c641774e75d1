/*
 * Turns the transitions of its own MotionLayout into swipe events for one
 * MotionSwipeControllerListener: swipe started, progress changed and swipe completed, each with a
 * direction. setTransitionListener registers a single TransitionAdapter. That adapter forwards
 * starts and progress only for targets that are not end states and whose direction is enabled, and
 * it routes completions through onTransitionCompleted. The callbacks share the last progress, the
 * target of the current swipe and one enable flag per direction.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderMotionSwipeControllerBinding
import ru.belnolor.util.android.extensions.inflateLayout

class MotionSwipeController @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflateLayout(R.layout.rating_header_motion_swipe_controller)
  }

  private val viewBindingProperty: ViewBindingProperty<ViewGroup, RatingHeaderMotionSwipeControllerBinding> =
    if (isInEditMode) EagerViewBindingProperty(RatingHeaderMotionSwipeControllerBinding.bind(this))
    else LazyViewBindingProperty(emptyVbCallback()) { viewGroup: ViewGroup -> RatingHeaderMotionSwipeControllerBinding.bind(viewGroup) }

  private val viewBinding by viewBindingProperty

  private var listener: MotionSwipeControllerListener? = null

  /**
   * Holds the last value given to notifyProgress, which is reused when the scene is rewound.
   */
  private var progress = 0f

  /**
   * Holds the target id already reported as started, or -1 when there is none, so that
   * onSwipeStarted fires once per target.
   */
  private var currentTransitionId = -1

  private var nextSwipeEnabled = true

  private var prevSwipeEnabled = true

  fun setSwipeEnabled(direction: MotionSwipeDirection, isEnabled: Boolean) {
    // Any direction other than SwipeToNext toggles the previous-swipe flag.
    when (direction) {
      is MotionSwipeDirection.SwipeToNext -> nextSwipeEnabled = isEnabled
      else -> prevSwipeEnabled = isEnabled
    }
  }

  fun setTransitionListener(listener: MotionSwipeControllerListener?) {
    // Removing before adding keeps the adapter registered only once, even when this is called
    // several times.
    this.listener = listener
    viewBinding.motionLayout.removeTransitionListener(motionLayoutListener)
    viewBinding.motionLayout.addTransitionListener(motionLayoutListener)
  }

  fun onTransitionCompleted(transitionDragStateId: Int) {
    // Reaching swipeToNextEnd, for example, reports SwipeToNext completed and clears the started
    // target so that the next swipe reports its start again. It then sets progress to 0 and
    // rewinds the scene to swipeStart.
    if (transitionDragStateId.isEndTransition) {
      val direction = transitionDragStateId.direction
      listener?.onSwipeCompleted(direction)
      currentTransitionId = -1
      notifyProgress(0f)
      // Return the scene to its start state for the next swipe
      viewBinding.motionLayout.setTransition(R.id.swipeStart, R.id.swipeToNext)
      viewBinding.motionLayout.setProgress(progress)
    } else if (progress <= 1f && !transitionDragStateId.isStartTransition) {
      notifyProgress(1f)
    } else if (progress >= 0f && transitionDragStateId.isStartTransition) {
      notifyProgress(0f)
    }

  }

  private fun applyDragState(endTransitionDragStateId: Int) {
    if (currentTransitionId == endTransitionDragStateId) {
      return
    }
    currentTransitionId = endTransitionDragStateId
    val direction = endTransitionDragStateId.direction
    listener?.onSwipeStarted(direction)
    notifyProgress(0f)
  }

  private val Int.direction: MotionSwipeDirection
    get() = when (this) {
      // Every id other than the two next ids, swipeStart included, maps to SwipeToPrev.
      R.id.swipeToNext, R.id.swipeToNextEnd -> MotionSwipeDirection.SwipeToNext
      else -> MotionSwipeDirection.SwipeToPrev
    }

  private fun Int.isSwipeEnabled() = when (this) {
    // Because of this, a completion on swipeStart is gated by prevSwipeEnabled.
    R.id.swipeToNext, R.id.swipeToNextEnd -> nextSwipeEnabled
    else -> prevSwipeEnabled
  }

  private val Int.isEndTransition: Boolean
    get() = when (this) {
      R.id.swipeToNextEnd, R.id.swipeToPrevEnd -> true
      else -> false
    }

  private val Int.isStartTransition: Boolean
    get() = when (this) {
      R.id.swipeStart -> true
      else -> false
    }

  /**
   * The same adapter instance is both removed and added by setTransitionListener.
   */
  private val motionLayoutListenerLazy = lazy { createMotionLayoutListener() }

  private val motionLayoutListener get() = motionLayoutListenerLazy.value

  private fun createMotionLayoutListener() = object : TransitionAdapter() {

    override fun onTransitionStarted(
      motionLayout: MotionLayout,
      startId: Int,
      endId: Int
    ) {
      // End-state targets are skipped here and are handled only on completion.
      if (!endId.isEndTransition) {
        if (endId.isSwipeEnabled()) {
          applyDragState(endId)
        }
      }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
      if (currentId.isSwipeEnabled()) {
        this@MotionSwipeController.onTransitionCompleted(currentId)
      } else {
        // When the direction is disabled, no event is sent and the scene is rewound at the last
        // reported progress. For example, completing on swipeStart lands here while
        // prevSwipeEnabled is false.
        viewBinding.motionLayout.setTransition(R.id.swipeStart, R.id.swipeToNext)
        viewBinding.motionLayout.setProgress(progress)
      }
    }

    override fun onTransitionChange(
      motionLayout: MotionLayout,
      startId: Int,
      endId: Int,
      progress: Float
    ) {
      if (!endId.isEndTransition) {
        if (endId.isSwipeEnabled()) {
          // This progress is the callback parameter, not the stored field.
          notifyProgress(progress)
        }
      }
    }
  }

  private fun notifyProgress(progress: Float) {
    this.progress = progress
    listener?.onProgressChanged(progress)
  }
}
