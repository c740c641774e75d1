/*
 * Builds the Koin module that exposes one GalleryActionsStateHolder singleton under both its
 * observer and publisher interfaces, so publishers and observers share the same stream.
 */
package ru.belnolor.gallery.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.gallery.data.interactor.GalleryActionsStateHolder
import ru.belnolor.gallery.domain.interactor.GalleryActionsObserver
import ru.belnolor.gallery.domain.interactor.GalleryActionsPublisher

object GalleryFeatureApiModule {

    fun createModule(): Module = module {

        single { GalleryActionsStateHolder() } binds arrayOf(
            GalleryActionsObserver::class, GalleryActionsPublisher::class,
        )
    }
}
