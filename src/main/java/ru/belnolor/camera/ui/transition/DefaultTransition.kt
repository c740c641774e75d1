package ru.belnolor.camera.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * Combines a fade-out, a bounds change and a fade-in transition.
 */
internal class DefaultTransition : TransitionSet() {

    init {
        q0(0)
        i0(Fade(Fade.OUT)).i0(ChangeBounds()).i0(Fade(Fade.IN))
    }
}
