package ru.belnolor.app.di

import org.koin.core.module.Module

/**
 * The bindings that differ between environments; DependenciesLoader loads them before every other
 * module.
 */
interface EnvironmentModule {
    operator fun invoke(): Module
}
