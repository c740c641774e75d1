/*
 * Registers factories for the two package screens' view models. Each lookup builds a new view
 * model, creates its mappers inline and resolves the other arguments from the container.
 */
package ru.belnolor.packages.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.mapper.PackagesNavigationMapper
import ru.belnolor.packages.navigation.params.PackageDetailsStartParams
import ru.belnolor.packages.presentation.PackageDetailsViewModel
import ru.belnolor.packages.presentation.PackagesViewModel
import ru.belnolor.packages.presentation.mapper.PackageDetailsParamsMapper
import ru.belnolor.packages.presentation.mapper.PackageDetailsUiDataMapper
import ru.belnolor.packages.presentation.mapper.PackageDialogMapper
import ru.belnolor.packages.presentation.mapper.PackageInfoUiDataMapper
import ru.belnolor.packages.presentation.mapper.PackagesNamesUiDataMapper
import ru.belnolor.util.domain.ResourceManager

internal object PresentationDependencies {

    fun register(module: Module) = with(module) {
        factory {
            // The names mapper gets this resolved resource manager. The dialog mapper below
            // resolves it again on its own.
            val resourceManager = get<ResourceManager>()
            // Arguments are matched by position, so if the constructor's order changes, this list
            // must change to match.
            PackagesViewModel(
                PackagesNamesUiDataMapper(resourceManager),
                get(),
                get(),
                get(),
                get(TypeQualifier(PackagesPath::class)),
                get(),
                PackageInfoUiDataMapper(get(), get()),
                PackagesNavigationMapper(),
                PackageDialogMapper(get<ResourceManager>()),
                get(),
                get(),
                get()
            )
        }

        // Requests for this view model must pass a PackageDetailsStartParams, which is taken out
        // of the parameters holder here.
        factory { (params: PackageDetailsStartParams) ->
            PackageDetailsViewModel(
                params,
                PackageDetailsParamsMapper(get(), get()),
                PackageDetailsUiDataMapper(get()),
                get()
            )
        }
    }

}
