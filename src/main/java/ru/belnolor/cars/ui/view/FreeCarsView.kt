/*
 * A card-style panel that shows or hides itself from a FreeCarsActionUiState and shows a loading
 * animation only after a one-second delay. The init block sets up its content and styling.
 * showActionState then chooses between the Gone and Visible states. The delayed reveal runs on an
 * injected CoroutineRunner under the LOADER_JOB tag, so a later state can cancel it before it
 * fires.
 */
package ru.belnolor.cars.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.cars.R
import ru.belnolor.cars.databinding.ViewFreeCarsBinding
import ru.belnolor.cars.presentation.data.FreeCarsActionUiState
import ru.belnolor.util.android.extensions.dimenFloat
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.setContentLayout
import ru.belnolor.util.android.extensions.setupView
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.coroutine.CoroutineRunner

class FreeCarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), KoinComponent {

    init {
        // Disabling CHANGE_DISAPPEARING stops the remaining children from animating their layout
        // shift when a child disappears; appearing and disappearing children still animate.
        LayoutTransition().apply { disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING) }.also(::setLayoutTransition)

        setBackgroundResource(R.drawable.b)
        setContentLayout(R.layout.f)
        elevation = dimenFloat(R.dimen.c)

        setupView()
    }

    /**
     * Kotlin initializes this delegate after the init block has run, so init must not touch
     * viewBinding.
     */
    private val viewBinding: ViewFreeCarsBinding by viewBinding(ViewFreeCarsBinding::bind)

    fun showActionState(data: FreeCarsActionUiState) {
        when (data) {
            is FreeCarsActionUiState.Gone -> {
                // Cancelling before hiding stops a pending delayed reveal from showing the
                // animation on a hidden panel.
                runner.cancel(LOADER_JOB)
                hide()
            }
            is FreeCarsActionUiState.Visible -> {
                if (data.loading) {
                    // The loader appears only if loading lasts longer than a second
                    runner.runCoroutine({
                        // For example, if Visible with loading = false arrives 600 ms later, the
                        // else branch cancels this job and the animation never appears.
                        delay(1000)
                        viewBinding.animationView.show()
                    }, tag = LOADER_JOB)
                } else {
                    runner.cancel(LOADER_JOB)
                    viewBinding.animationView.hide()
                }
                viewBinding.titleText.text = data.text
                show()
            }
        }
    }

    /**
     * Like viewBinding, this is initialized only after init, so the runner is only usable from
     * showActionState.
     */
    private val runner: CoroutineRunner by inject()

    private companion object {
        const val LOADER_JOB = "loader_job"
    }
}
