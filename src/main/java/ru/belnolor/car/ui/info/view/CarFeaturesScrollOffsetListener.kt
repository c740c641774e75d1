/*
 * One-shot layout listener that sets a padding view's height between the holder's collapsed height
 * and the taller option grid, interpolated by offset.
 */
package ru.belnolor.car.ui.info.view

import android.view.View

import ru.belnolor.car.databinding.ViewCarFeaturesBinding

class CarFeaturesScrollOffsetListener(
    private val binding: ViewCarFeaturesBinding,
    private val holder: CarFeaturesViewDelegate.ViewHolder,
    private val offset: Float
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this run once per registration, so the requestLayout below
        // cannot re-enter it.
        view.removeOnLayoutChangeListener(this)
        with(binding) {
            val gridHeight = maxOf(
                carInfoOptions.measuredHeight,
                carInfoGroupOptions.measuredHeight,
            )

            // With collapsedHeight 300, gridHeight 200 and offset 0.5, the difference is 50 and
            // the padding is 250 plus paddingOffset; offset 0 keeps collapsedHeight and offset 1
            // reaches gridHeight.
            val heightDiff = with(holder) {
                ((collapsedHeight - gridHeight) * offset).toInt()
            }

            val paddingHeight = holder.collapsedHeight - heightDiff + holder.paddingOffset
            // Equal heights skip the extra layout pass.
            if (paddingHeight != carInfoPaddingView.height) {
                carInfoPaddingView.layoutParams.height = paddingHeight
                carInfoPaddingView.requestLayout()
            }
        }
    }
}
