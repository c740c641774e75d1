/*
 * Builds the Koin module that holds the shaker widget's view model. Each call to get returns a new
 * module, which the host activity adds to its screen modules.
 */
package ru.belnolor.challenge_shaker.di

import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.challenge_shaker.presentation.widget.ChallengeShakerViewModel
import ru.belnolor.challenge_shaker.presentation.widget.mapper.ChallengeShakerVibrationMapper

/**
 * The shaker screens' view models; loaded by the widget and the shaker screens while they live.
 */
object ChallengeShakerFeatureModule {

    fun get(): Module = module {
        // Every dependency comes from the graph except the vibration mapper, which holds a fixed
        // pattern and is created for each view model.
        viewModel {
            ChallengeShakerViewModel(
                coroutineRunner = get(),
                interactor = get(),
                shakerObserver = get(),
                rentObserver = get(),
                vibrationMapper = ChallengeShakerVibrationMapper(),
                vibratorService = get(),
                dispatchersProvider = get(),
                analyticsSender = get(),
                actionProcessor = get(),
            )
        }
    }
}
