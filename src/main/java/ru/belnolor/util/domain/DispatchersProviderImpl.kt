package ru.belnolor.util.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatchersProviderImpl : DispatchersProvider {

    override fun getMainDispatcher(): CoroutineDispatcher {
        // Each getter returns one of the kotlinx Dispatchers; replace this class to change
        // threading everywhere.
        return Dispatchers.c()
    }

    override fun getIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.a()
    }

    override fun getDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.b()
    }
}
