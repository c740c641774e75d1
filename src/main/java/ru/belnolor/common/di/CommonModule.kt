/*
 * Builds a Koin module that registers the common mappers, the ticker and time providers, and the
 * response validator, all as factories, so each injection creates a new instance.
 */
package ru.belnolor.common.di

import org.koin.dsl.module
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.common.data.mapper.HtmlBuilder
import ru.belnolor.common.data.mapper.LocationDtoMapper
import ru.belnolor.common.data.mapper.PolylineDecoder
import ru.belnolor.common.data.mapper.WriteCommentDtoMapper
import ru.belnolor.common.data.network.BaseResponseValidator
import ru.belnolor.common.domain.interactor.TickerProvider
import ru.belnolor.common.domain.interactor.TimeProvider
import ru.belnolor.common.presentation.mapper.CostUiMapper
import ru.belnolor.network.ResponseValidator

object CommonModule {

    fun createModule() = module {

        factory { CostUiMapper() }

        factory { WriteCommentDtoMapper() }

        factory { CoordinatesDtoMapper() }

        factory { LocationDtoMapper(get()) }

        factory { HtmlBuilder() }

        factory { PolylineDecoder() }

        factory { TickerProvider() }

        factory { TimeProvider() }

        // The explicit type binds it under the ResponseValidator interface, so code that injects
        // that interface receives this class rather than needing the concrete type.
        factory<ResponseValidator> { BaseResponseValidator() }
    }
}
