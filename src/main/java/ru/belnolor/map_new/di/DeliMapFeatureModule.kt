package ru.belnolor.map_new.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.presentation.DeliMapViewModel

/**
 * Screen module of DeliMapWidget; the widget passes its start params, null meaning the default.
 */
object DeliMapFeatureModule {

    fun createModule() = module {
        viewModel { params ->
            DeliMapViewModel(
                coroutineRunner = get(),
                startParams = params.getOrNull<DeliMapStartParams>() ?: DeliMapStartParams.createDefault(),
                interactor = get(),
            )
        }
    }
}
