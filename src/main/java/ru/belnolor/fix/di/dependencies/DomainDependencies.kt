/*
 * Registers the fix feature's data-layer objects in a Koin module: one shared Retrofit-created
 * FixApi, and a FixTariffDtoMapper assembled from four mappers resolved from the scope.
 */
package ru.belnolor.fix.di.dependencies

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.fix.data.api.FixApi
import ru.belnolor.fix.data.mapper.FixTariffDtoMapper

object DomainDependencies {

    private fun createFixApi(scope: Scope, holder: ParametersHolder): FixApi =
        scope.get<Retrofit>(Retrofit::class).create(FixApi::class.java)

    private fun createFixTariffDtoMapper(scope: Scope, holder: ParametersHolder): FixTariffDtoMapper =
        FixTariffDtoMapper(
            scope.get(JsonReader::class),
            scope.get(ModuleDtoMapper::class),
            scope.get(CoordinatesDtoMapper::class),
            scope.get(OldBadgeDtoMapper::class)
        )

    fun defineDependencies(module: Module) = module.run {

        // single creates the API once per Koin container and reuses it on every lookup, so a
        // Retrofit instance must be resolvable from the scope.
        single { createFixApi(this, it) }
        // factory builds a new mapper on every resolution.
        factory { createFixTariffDtoMapper(this, it) }
    }
}
