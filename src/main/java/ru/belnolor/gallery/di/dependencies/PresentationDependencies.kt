/*
 * Registers the gallery view model in Koin, building it from start parameters passed at lookup
 * time plus shared dependencies resolved from the container.
 */
package ru.belnolor.gallery.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.gallery.navigation.GalleryPath
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.gallery.presentation.GalleryViewModel
import ru.belnolor.gallery.presentation.mapper.GalleryPhotoUiDataMapper

internal object PresentationDependencies {

    fun Module.registerViewModel(): KoinDefinition<GalleryViewModel> =
        viewModel { (startParams: GalleryStartParams) ->
            GalleryViewModel(
                params = startParams,
                uiDataMapper = GalleryPhotoUiDataMapper(get(), get()),
                coordinator = get<Coordinator<GalleryPath>>(TypeQualifier(GalleryPath::class)),
                actionsPublisher = get(),
                actionProcessor = get(),
                coroutineRunner = get(),
            )
        }
}
