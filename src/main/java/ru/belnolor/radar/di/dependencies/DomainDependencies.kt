package ru.belnolor.radar.di.dependencies

import org.koin.core.module.Module
import org.koin.dsl.binds
import ru.belnolor.radar.data.interactor.RadarSetupInteractorImpl
import ru.belnolor.radar.data.repo.RadarSetupRepoImpl
import ru.belnolor.radar.domain.interactor.RadarDurationChangeObserver
import ru.belnolor.radar.domain.interactor.RadarDurationChangePublisher
import ru.belnolor.radar.domain.interactor.RadarSetupInteractor
import ru.belnolor.radar.domain.interactor.RadarStartDateChangeObserver
import ru.belnolor.radar.domain.interactor.RadarStartDateChangePublisher

/**
 * One setup interactor per radar screen: its duration and start-date flows join the setup screen
 * with the duration and start screens.
 */
internal object DomainDependencies {

    fun register(module: Module) {
        module.single<RadarSetupInteractor> {
            RadarSetupInteractorImpl(repo = RadarSetupRepoImpl(prefs = get()))
        } binds arrayOf(
            RadarDurationChangePublisher::class,
            RadarDurationChangeObserver::class,
            RadarStartDateChangePublisher::class,
            RadarStartDateChangeObserver::class,
        )
    }
}
