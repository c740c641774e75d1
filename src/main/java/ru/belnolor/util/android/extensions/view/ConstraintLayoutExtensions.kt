package ru.belnolor.util.android.extensions.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Changes the constraints of this layout's children in [block] and applies them. */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.(ConstraintSet) -> Unit) {
    val set = ConstraintSet()
    set.clone(this)
    set.block(set)
    set.applyTo(this)
}
