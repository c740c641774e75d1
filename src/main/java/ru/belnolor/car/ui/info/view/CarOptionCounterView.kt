/*
 * Plain FrameLayout with a view binding delegate for the counter layout, constructed from a
 * Context alone.
 */
package ru.belnolor.car.ui.info.view

import android.content.Context
import android.widget.FrameLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.car.databinding.ViewCarOptionCounterBinding

class CarOptionCounterView protected constructor(context: Context) : FrameLayout(context) {

    private val viewBinding by viewBinding(ViewCarOptionCounterBinding::bind)
}
