/*
 * Two singleton directions, next and previous, reported with swipe events.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller

sealed class MotionSwipeDirection {
  object SwipeToNext : MotionSwipeDirection()
  object SwipeToPrev : MotionSwipeDirection()
}
