package ru.belnolor.profile_rating.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.profile_rating.di.dependencies.DomainDependencies.provideDomain
import ru.belnolor.profile_rating.di.dependencies.NavigationDependencies.provideNavigation
import ru.belnolor.profile_rating.di.dependencies.PresentationDependencies.providePresentation

/**
 * The profile rating host's screen module: its router and coordinator, the rating interactor and
 * the details screen's view model.
 */
internal object ProfileRatingFeatureModule {

    fun create(target: () -> FragmentHost, context: () -> FragmentActivity): Module = module {
        provideNavigation(target, context)
        provideDomain()
        providePresentation()
    }
}
