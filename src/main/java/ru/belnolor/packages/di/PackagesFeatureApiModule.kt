/*
 * Builds a Koin module that supplies the two package mappers as factories, so each lookup creates
 * a new mapper instance.
 */
package ru.belnolor.packages.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.packages.data.mapper.ClientPackageMapperImpl
import ru.belnolor.packages.data.mapper.PackageEntityMapperImpl
import ru.belnolor.packages.domain.mapper.ClientPackageMapper
import ru.belnolor.packages.domain.mapper.PackageEntityMapper

object PackagesFeatureApiModule {

    fun createModule() = module {
        registerMappers()
    }

    private fun Module.registerMappers() {
        factory<ClientPackageMapper> {
            // The constructor argument is resolved from the container, so another loaded module
            // must provide it.
            ClientPackageMapperImpl(get())
        }
        factory<PackageEntityMapper> {
            PackageEntityMapperImpl(get())
        }
    }

}
