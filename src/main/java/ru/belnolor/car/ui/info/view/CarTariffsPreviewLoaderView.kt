package ru.belnolor.car.ui.info.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Stands where the tariffs preview goes while the card loads. */
class CarTariffsPreviewLoaderView(context: Context) : FrameLayout(context) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
