/*
 * A Koin module that binds util interfaces to their Android implementations. single definitions
 * create one instance shared for the container's life, while factory ones (UriManager,
 * SpannableBuilder, DistanceManager) create a new instance on each injection. Several take
 * androidContext(), which needs Koin to have been started with a Context.
 */
package ru.belnolor.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.app.providers.InternetConnectionImpl
import ru.belnolor.util.android.domain.DeviceIdentificationProviderImpl
import ru.belnolor.util.android.domain.DeviceSettingsManagerImpl
import ru.belnolor.util.android.domain.DistanceManagerImpl
import ru.belnolor.util.android.domain.ResourceManagerImpl
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.domain.UriManagerImpl
import ru.belnolor.util.android.domain.UserIdRepoImpl
import ru.belnolor.util.domain.DeviceIdentificationProvider
import ru.belnolor.util.domain.DeviceSettingsManager
import ru.belnolor.util.domain.DistanceManager
import ru.belnolor.util.domain.InternetConnection
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.domain.UriManager
import ru.belnolor.util.domain.UserIdProvider
import ru.belnolor.util.domain.UserIdRepo

/**
 * The Android implementations of util's interfaces. Resources are read through the application
 * context, so texts follow the app's chosen language.
 */
object DeliUtilAndroidModule {

    fun createModule(): Module = module {
        single<ResourceManager> { ResourceManagerImpl(androidContext()) }
        factory<UriManager> { UriManagerImpl() }
        // One store for the user id, read by UserIdProvider and written through UserIdRepo.
        single { UserIdRepoImpl(preferences = get()) } binds arrayOf(UserIdRepo::class, UserIdProvider::class)
        // A factory, so each caller gets its own builder and no builder state is shared between
        // callers.
        factory { SpannableBuilder(context = androidContext()) }
        single<DeviceSettingsManager> { DeviceSettingsManagerImpl(context = androidContext()) }
        // Resolves preferences with get(), so a binding for that type must exist in some loaded
        // module, or resolution fails when this singleton is first created.
        single<DeviceIdentificationProvider> {
            DeviceIdentificationProviderImpl(context = androidContext(), preferences = get())
        }
        single<InternetConnection> { InternetConnectionImpl(context = androidContext()) }
        factory<DistanceManager> { DistanceManagerImpl() }
    }
}
