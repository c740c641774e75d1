/*
 * Koin module for the tutorial API layer: it builds the Retrofit service and a singleton
 * interactor over a repository and mapper created inline.
 */
package ru.belnolor.tutorial.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.tutorial.data.TutorialApi
import ru.belnolor.tutorial.data.TutorialRepoImpl
import ru.belnolor.tutorial.data.mapper.StoryToEntityMapperImpl
import ru.belnolor.tutorial.domain.TutorialInteractor
import ru.belnolor.tutorial.domain.TutorialInteractorImpl

object TutorialFeatureApiModule {

    fun createModule(): Module {
        return module {
            single<TutorialApi> {
                get<Retrofit>().create(TutorialApi::class.java)
            }
            single<TutorialInteractor> {
                // Repository and mapper are built here and not registered, so these instances
                // exist only inside the interactor; Retrofit, ApiUrl and ResourceManager must come
                // from other loaded modules.
                TutorialInteractorImpl(
                    tutorialRepo = TutorialRepoImpl(
                        api = get(),
                        storyToEntityMapper = StoryToEntityMapperImpl(
                            apiUrl = get(),
                            resourceManager = get()
                        )
                    )
                )
            }
        }
    }
}
