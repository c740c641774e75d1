/*
 * Koin module for the stories feature: the network API, the interactor, the story manager, the
 * worker and the SDK initializer. The appearance manager, the API and the initializer are singles,
 * while the other bindings are rebuilt on every lookup.
 */
package ru.belnolor.stories.di

import androidx.annotation.StringRes
import com.inappstory.sdk.AppearanceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.stories.StoriesInitializer
import ru.belnolor.stories.StoriesWorker
import ru.belnolor.stories.StoryManagerImpl
import ru.belnolor.stories.data.api.InAppStoriesApi
import ru.belnolor.stories.data.interactor.StoriesInteractorImpl
import ru.belnolor.stories.data.interactor.StoryManagerProvider
import ru.belnolor.stories.data.mapper.InAppStoriesDtoToEntityMapper
import ru.belnolor.stories.data.mapper.StoriesErrorMapper
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.interactor.StoryManager

object StoriesFeatureApiModule {

    /**
     * [apiKeyResId] names the string with the InAppStory API key.
     */
    fun createModule(@StringRes apiKeyResId: Int): Module = module {
        // A single, so StoryManagerImpl and StoriesWorker get the same appearance settings.
        single { AppearanceManager() }
        factory { StoryManagerProvider() }
        factory { StoriesErrorMapper(resourceManager = get()) }
        // Built once from the Retrofit instance that must already be registered in the container.
        single<InAppStoriesApi> { get<Retrofit>().create<InAppStoriesApi>() }
        // A factory, so each lookup gets a new interactor with a new mapper created in place.
        factory<StoriesInteractor> {
            StoriesInteractorImpl(
                api = get(),
                dtoToEntityMapper = InAppStoriesDtoToEntityMapper(),
                languageProvider = get(),
                userIdProvider = get(),
                storyManagerProvider = get(),
            )
        }
        factory<StoryManager> {
            StoryManagerImpl(storyManagerProvider = get(), appearanceManager = get(), errorMapper = get())
        }
        factory {
            StoriesWorker(
                appearanceManager = get(),
                deeplinkParser = get(),
                deeplinkRouter = get(),
                errorMapper = get(),
                storyManagerProvider = get(),
            )
        }
        // The API key is read from resources on first resolution, which needs androidContext to be
        // set when Koin starts.
        single {
            StoriesInitializer(apiKey = androidContext().getString(apiKeyResId), userIdProvider = get())
        }
    }
}
