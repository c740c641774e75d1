/*
 * Registers the gallery view model as a factory, building a new one for each lookup from the start
 * params the caller passes.
 */
package ru.belnolor.review.di.gallery.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.review.navigation.ReviewGalleryPath
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review.presentation.gallery.ReviewGalleryViewModel
import ru.belnolor.review.presentation.gallery.mapper.ReviewGalleryUiDataMapper

internal object PresentationDependencies {

    fun registerViewModel(module: Module): KoinDefinition<ReviewGalleryViewModel> {
        fun create(
            scope: Scope,
            parameterHolder: ParametersHolder
        ): ReviewGalleryViewModel {
            // The gallery start params must be the first lookup parameter.
            val (galleryParams: ReviewGalleryStartParams) = parameterHolder
            return ReviewGalleryViewModel(
                runner = scope.get(),
                params = galleryParams,
                uiDataMapper = ReviewGalleryUiDataMapper(
                    resourceManager = scope.get(),
                ),
                coordinator = scope.get(TypeQualifier(ReviewGalleryPath::class))
            )
        }
        return module.factory { create(this, it) }
    }
}
