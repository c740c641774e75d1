/*
 * A seek bar row that shows a title and maps 1-based distance values onto the seek bar's 0-based
 * progress in both directions. setData writes the title, maximum and current position into the
 * bar, each shifted down by one. Drags made by the user are shifted up by one and passed to the
 * listener stored by setChangeListener, while progress set from code is not passed on.
 */
package ru.belnolor.radar.ui.setup.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.ViewRadarDistanceSeekBinding
import ru.belnolor.radar.presentation.setup.data.RadarDistanceSeekUiData
import ru.belnolor.util.android.extensions.inflateLayout

internal class RadarDistanceSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var changeListener: ((Int) -> Unit)? = null

    /**
     * The binding looks up child views, so the init block inflates the layout before this binding
     * is first read.
     */
    private val viewBinding by viewBinding(ViewRadarDistanceSeekBinding::bind)

    init {
        Unit.apply {
            this@RadarDistanceSeekView.inflateLayout(R.layout.view_radar_distance_seek)

            viewBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Dropping changes not made by the user keeps the progress assignment in
                    // setData from echoing back to the listener.
                    if (fromUser) {
                        // Seek bar progress starts at 0, the distance value starts at 1
                        changeListener?.invoke(progress + 1)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    fun setChangeListener(change: ((Int) -> Unit)?) {
        changeListener = change
    }

    fun setData(data: RadarDistanceSeekUiData) {
        viewBinding.apply {
            titleText.text = data.title
            // With maxValue 10, max becomes 9, so progress 0..9 stands for distances 1..10, and a
            // progress of 3 stands for distance 4.
            seekBar.max = data.maxValue - 1
            seekBar.progress = data.progress - 1
        }
    }
}
