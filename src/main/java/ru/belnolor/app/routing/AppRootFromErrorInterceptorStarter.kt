package ru.belnolor.app.routing

/**
 * Restarts the app from its root when the error interceptor meets an error the session cannot
 * survive.
 */
interface AppRootFromErrorInterceptorStarter {
    fun run()
}
