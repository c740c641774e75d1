package ru.belnolor.camera_review.presentation.host

/** Whether a problem was picked in the host's dialog (then closing the dialog doesn't exit). */
data class ReviewCameraHostViewPayload(private val flag: Boolean) {

    fun isFlagSet() = flag

    fun withFlag(flag: Boolean) = copy(flag = flag)
}
