/*
 * Registers the settings feature's dependencies in a Koin module: Retrofit-backed APIs, the
 * profile and regions repositories, and the profile, email, region and update interactors built on
 * them. Koin resolves each `get()` lazily, when the definition is first requested, from every
 * module loaded into the same application. So collaborators such as `Retrofit`, analytics or token
 * providers must be registered somewhere in that application before these definitions are used.
 * Definitions declared with `single` share one instance for the container's lifetime, while
 * `factory` ones are rebuilt on every lookup.
 */
package ru.belnolor.settings.di

import kotlinx.coroutines.flow.MutableSharedFlow

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.create

import ru.belnolor.settings.data.api.ProfileApi
import ru.belnolor.settings.data.api.RegionsApi
import ru.belnolor.settings.data.api.UpdateAppApi
import ru.belnolor.settings.data.datastore.ProfileStorageNetworkImpl
import ru.belnolor.settings.data.interactor.GetUserStatusInteractorImpl
import ru.belnolor.settings.data.interactor.GetUserTimeInteractorImpl
import ru.belnolor.settings.data.interactor.SavingPhotoToGallerySettingsInteractorImpl
import ru.belnolor.settings.data.mapper.ProfileDtoToEntityMapperImpl
import ru.belnolor.settings.data.mapper.RegionEntityMapperImpl
import ru.belnolor.settings.data.mapper.UpdateAppToEntityMapper
import ru.belnolor.settings.data.repo.email.EmailRepoImpl
import ru.belnolor.settings.data.repo.profile.ProfileRepoImpl
import ru.belnolor.settings.data.repo.regions.RegionsRepoImpl
import ru.belnolor.settings.domain.analytics.ProfileUserPropertiesImpl
import ru.belnolor.settings.domain.interactor.email.EmailChangeInteractor
import ru.belnolor.settings.domain.interactor.email.EmailChangeInteractorImpl
import ru.belnolor.settings.domain.interactor.email.EmailInteractor
import ru.belnolor.settings.domain.interactor.email.EmailInteractorImpl
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionObserver
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionPublisher
import ru.belnolor.settings.domain.interactor.profile.DeleteProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.DeleteProfileInteractorImpl
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractorImpl
import ru.belnolor.settings.domain.interactor.profile.GetUserStatusInteractor
import ru.belnolor.settings.domain.interactor.profile.GetUserTimeInteractor
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.settings.domain.interactor.profile.RestoreProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.RestoreProfileInteractorImpl
import ru.belnolor.settings.domain.interactor.regions.GetUserRegionInteractorImpl
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractorImpl
import ru.belnolor.settings.domain.interactor.settings.IsNeedShowAutoFixHoldInteractor
import ru.belnolor.settings.domain.interactor.settings.IsNeedShowAutoFixHoldInteractorImpl
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor
import ru.belnolor.settings.domain.interactor.update.CheckUpdateAppInteractor
import ru.belnolor.settings.domain.interactor.update.CheckUpdateAppInteractorImpl
import ru.belnolor.settings.domain.interactor.user.ChangeRegionInteractorImpl
import ru.belnolor.settings.domain.interactor.user.GetUserRegionInteractor
import ru.belnolor.settings.domain.interactor.user.IsUserB2BStatusInteractorImpl
import ru.belnolor.settings.domain.repo.ProfileRepo
import ru.belnolor.settings.domain.repo.RegionsRepo
import ru.belnolor.util.android.domain.EmailValidatorImpl
import ru.belnolor.util.domain.EmailValidator
import ru.belnolor.util.domain.InMemoryCache

/**
 * Stateless holder; callers obtain the module through `getModule` and load it into Koin
 * themselves.
 */
public object SettingsFeatureApiModule {

    /**
     * The expression body builds a new `Module` on every call, so repeated calls return distinct
     * module objects with identical definitions.
     */
    public fun getModule(): Module = module {

        // `create()` takes its interface from the declared `single<ProfileApi>` type, so the
        // generic argument here determines which Retrofit service is generated.
        single<ProfileApi> {
            get<Retrofit>().create()
        }
        single<RegionsApi> {
            get<Retrofit>().create()
        }
        single<UpdateAppApi> {
            get<Retrofit>().create()
        }

        // The storage and its mapper chain are constructed inline, so they are reachable only
        // through `ProfileRepo` and cannot be requested from Koin on their own.
        single<ProfileRepo> {
            ProfileRepoImpl(
                ProfileStorageNetworkImpl(
                    api = get(),
                    mapper = ProfileDtoToEntityMapperImpl(
                        regionEntityMapper = RegionEntityMapperImpl(get()),
                        clientPackageMapper = get(),
                        resourceManager = get(),
                        buttonDtoMapper = get(),
                    ),
                ),
                userIdRepo = get(),
                analytics = get(),
                profileUserProperties = ProfileUserPropertiesImpl(),
                crashlytics = get(),
                appValuesStorage = get(),
                walletBalanceProvider = get(),
            )
        }

        // Registered as `single`, so every consumer of `EmailChangeInteractor` receives the same
        // instance.
        single<EmailChangeInteractor> { EmailChangeInteractorImpl() }
        factory<GetProfileInteractor> { GetProfileInteractorImpl(get()) }
        // Named arguments tie each dependency to its constructor parameter, so reordering the
        // constructor does not silently swap same-typed values.
        factory<GetUserStatusInteractor> {
            GetUserStatusInteractorImpl(
                tokenProvider = get(),
                profileInteractor = get(),
                mindboxOperations = get()
            )
        }
        factory<IsUserB2bStatusInteractor> { IsUserB2BStatusInteractorImpl(get()) }
        factory<RegionsInteractor> { RegionsInteractorImpl(get(), get()) }
        // As a `single`, the inline `InMemoryCache` lives as long as the Koin container and is
        // shared by all users of this interactor, rather than being recreated per lookup.
        single<CheckUpdateAppInteractor> {
            CheckUpdateAppInteractorImpl(
                updateAppApi = get(),
                updateAppToEntityMapper = UpdateAppToEntityMapper(),
                updateAppDialogCache = InMemoryCache(),
                storeNameProvider = get(),
            )
        }
        factory<IsNeedShowAutoFixHoldInteractor> { IsNeedShowAutoFixHoldInteractorImpl(get()) }

        factory<GetUserRegionInteractor> { GetUserRegionInteractorImpl(profileRepo = get()) }
        // The untyped `single` registers the implementation type itself, and `binds` adds both
        // interfaces to that same definition. A publisher and an observer resolved separately are
        // therefore one object sharing one `regionChangesPublisher` flow.
        single {
            ChangeRegionInteractorImpl(
                getProfileInteractor = get(),
                getUserRegionInteractor = get(),
                regionsRepo = get(),
                geoZonesInteractor = get(),
                paidZoneStatusPublisher = get(),
                marketingHintPublisher = get(),
                gasStationsInteractor = get(),
                carsPublisher = get(),
                rentPublisher = get(),
                activeFiltersChanger = get(),
                poiInvalidationTrigger = get(),
                regionChangesPublisher = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
            )
        } binds arrayOf(ChangeRegionPublisher::class, ChangeRegionObserver::class)
        // This builds a second `RegionEntityMapperImpl`, separate from the one inside
        // `ProfileRepo`, because neither is registered in Koin.
        single<RegionsRepo> {
            RegionsRepoImpl(
                regionsApi = get(),
                regionEntityMapper = RegionEntityMapperImpl(get()),
            )
        }
        factory<GetUserTimeInteractor> { GetUserTimeInteractorImpl(profileInteractor = get()) }
        factory<SavingPhotoToGallerySettingsInteractor> {
            SavingPhotoToGallerySettingsInteractorImpl(get())
        }
        factory<RestoreProfileInteractor> {
            RestoreProfileInteractorImpl(get(), get())
        }
        factory<DeleteProfileInteractor> {
            DeleteProfileInteractorImpl(get(), get())
        }
        // `EmailRepoImpl` is created inline, so each lookup of `EmailInteractor` gets its own
        // repository instance.
        factory<EmailInteractor> {
            EmailInteractorImpl(EmailRepoImpl(get()))
        }
        // `factoryOf` resolves every constructor parameter of `EmailValidatorImpl` through
        // `get()`, and `bind` also makes the definition available under the `EmailValidator` type.
        factoryOf(::EmailValidatorImpl) bind EmailValidator::class
    }
}
