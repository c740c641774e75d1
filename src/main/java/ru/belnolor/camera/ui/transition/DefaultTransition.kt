/*
 * A transition set that runs fade out, bounds change and fade in all at the same time.
 */
package ru.belnolor.camera.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

internal class DefaultTransition : TransitionSet() {

    init {
        setOrdering(ORDERING_TOGETHER)
        addTransition(Fade(Fade.OUT)).addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
    }
}
