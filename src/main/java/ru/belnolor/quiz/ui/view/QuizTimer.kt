/*
 * Shows a quiz countdown as a text of remaining seconds and a progress bar that drains smoothly.
 * setupAndStartTimer runs two mechanisms side by side: a coroutine collecting
 * countdownDurationFlow updates the text and reports elapsed seconds, while a ValueAnimator sweeps
 * the bar from PROGRESS_VALUE down to 0. Both are kept in fields so a restart, cancelTimer or
 * detaching from the window stops the current run.
 */
package ru.belnolor.quiz.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ViewQuizTimerBinding
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.coroutine.countdownDurationFlow

class QuizTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ViewQuizTimerBinding by viewBinding(ViewQuizTimerBinding::bind)

    private var animator: ValueAnimator? = null

    private var timerJob: Job? = null

    init {
        inflate(R.layout.view_quiz_timer)
        orientation = VERTICAL
        with(viewBinding) {
            // With 1000 steps instead of one per second, the bar moves in fine increments rather
            // than jumping once a second.
            progress.max = PROGRESS_VALUE
        }
    }

    private fun startAnimator(millis: Long) {
        animator?.cancel()
        animator = ValueAnimator
            .ofInt(PROGRESS_VALUE, 0)
            .apply {
                duration = millis
                interpolator = LinearInterpolator()
                addUpdateListener { updateProgress(it) }
                start()
            }
    }

    private fun updateProgress(valueAnimator: ValueAnimator) {
        viewBinding.progress.progress = valueAnimator.animatedValue as Int
    }

    fun cancelTimer() {
        timerJob?.cancel()
        animator?.cancel()
    }

    fun setupAndStartTimer(
        secondTime: Long,
        timerFinishedAction: () -> Unit,
        everySecondAction: (passedTimeSec: Long) -> Unit,
        coroutineScope: CoroutineScope
    ) {
        // Cancelling first keeps an earlier countdown from calling its actions alongside the new
        // one.
        timerJob?.cancel()
        timerJob = countdownDurationFlow(
            initialValue = secondTime.toDuration(DurationUnit.SECONDS),
            interval = 1.toDuration(DurationUnit.SECONDS),
            timerFinishedAction
        ).onEach { duration ->
            val remainSeconds = duration.inWholeSeconds
            // Example: secondTime 30 with 28 seconds remaining gives passedSeconds 2.
            val passedSeconds = secondTime - remainSeconds
            everySecondAction(passedSeconds)
            viewBinding.time.text = resources.getString(R.string.quiz_timer_seconds, remainSeconds)
        }.launchIn(coroutineScope)
        // The animator's duration is the same total time in milliseconds, e.g. 30 s becomes 30000
        // ms, so the bar's full sweep spans the same seconds as the countdown.
        startAnimator(TimeUnit.SECONDS.toMillis(secondTime))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        timerJob?.cancel()
    }

    private companion object {
        const val PROGRESS_VALUE = 1000
    }
}
