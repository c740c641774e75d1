/*
 * Declares Koin factories for the news analytics sender and UI data mapper, so each resolution
 * creates a new instance; the sender takes Analytics from the container and a fresh NewsEvents.
 */
package ru.belnolor.news.di

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.news.data.analytics.NewsAnalyticsSender
import ru.belnolor.news.data.analytics.NewsEvents
import ru.belnolor.news.presentation.mapper.NewsUiDataMapper

object NewsFeatureApiModule {

    fun createModule(): Module = module {
        factory<NewsAnalyticsSender> { NewsAnalyticsSender(get(), NewsEvents()) }
        factory<NewsUiDataMapper> { NewsUiDataMapper(get()) }
    }
}
