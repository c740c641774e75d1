package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.controller

/** Told how a swipe over the levels goes: its start, its progress from 0 to 1 and its end. */
interface MotionSwipeControllerListener {

    fun onProgressChanged(progress: Float)

    fun onSwipeStarted(direction: MotionSwipeDirection)

    fun onSwipeCompleted(direction: MotionSwipeDirection)
}
