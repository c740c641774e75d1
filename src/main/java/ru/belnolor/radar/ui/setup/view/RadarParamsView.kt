/*
 * A settings panel that joins a distance seek bar, a switch item, two value items, an action item
 * and a loader. bindData pushes a RadarParamsUiData into these children and is a suspend function
 * because showing the loader waits first, so it must be called from a coroutine. The setOn methods
 * attach callbacks to single children, two of them through onThrottledClick. The loaderShown flag
 * is shared between showLoader calls, so a hide that arrives during the wait stops the pending
 * show.
 */
package ru.belnolor.radar.ui.setup.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.ViewRadarParamsBinding
import ru.belnolor.radar.presentation.setup.data.RadarParamsUiData
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

internal class RadarParamsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs),
    KoinComponent {

    private val viewBinding by viewBinding(ViewRadarParamsBinding::bind)

    /**
     * True while a delayed show is pending; a hide call clears it, so the pending show ends by
     * setting the loader invisible.
     */
    @Volatile
    private var loaderShown: Boolean = false

    init {
        setBackgroundResource(R.drawable.bg_radar_params)
        Unit.apply {
            this@RadarParamsView.inflateLayout(R.layout.view_radar_params)

            loaderShown = true
        }
    }

    suspend fun bindData(data: RadarParamsUiData) {
        viewBinding.apply {
            distanceSeek.setData(data.distanceData)
            switchItem.setSwitch(data.switchChecked)
            firstValueItem.setValue(data.firstValue)
            secondValueItem.setValue(data.secondValue)
            // The loader is updated last, so the other children are already set when this call
            // waits, and bindData returns only after the wait when a loader is requested.
            showLoader(data.loaderVisible)
        }
    }

    /**
     * This is a plain click listener on the switch item, with no throttling, and it replaces any
     * earlier listener.
     */
    fun setOnButtonClick(click: () -> Unit) {
        viewBinding.switchItem.setOnClickListener {
            click()
        }
    }

    /**
     * The callback gets the 1-based distance from the seek view.
     */
    fun setOnValueChanged(change: (Int) -> Unit) {
        viewBinding.distanceSeek.setChangeListener(change)
    }

    fun setOnDebouncedClick(click: () -> Unit) {
        viewBinding.secondValueItem.onThrottledClick {
            click()
        }
    }

    fun setOnActionClick(click: () -> Unit) {
        viewBinding.actionItem.setOnActionClick(click)
    }

    fun setOnDebouncedClickSecondary(click: () -> Unit) {
        viewBinding.firstValueItem.onThrottledClick {
            click()
        }
    }

    // The loader appears only after a delay, unless it was hidden again in the meantime
    private suspend fun showLoader(show: Boolean) {
        // A show request while the loader is already visible does nothing.
        if (show && !viewBinding.loader.isVisible) {
            loaderShown = true
            // Example: show at t=0 ms, hide at t=400 ms clears the flag and hides the loader, so
            // at t=1000 ms setVisible(false) keeps it hidden.
            delay(MIN_LOADER_DURATION)
            viewBinding.loader.setVisible(loaderShown)
            loaderShown = false
        } else if (!show) {
            loaderShown = false
            viewBinding.loader.gone()
        }
    }

    private companion object {

        /**
         * Milliseconds waited before the loader is made visible.
         */
        const val MIN_LOADER_DURATION = 1000L
    }
}
