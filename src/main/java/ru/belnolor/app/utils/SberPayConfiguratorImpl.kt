/*
 * Starts the payment SDK against the production stage with SMS auto-reading off and reports the
 * asynchronous outcome through two caller callbacks. initialize builds the init config, whose
 * completion lambda routes the result to handleInitResult to pick the success or error callback.
 * The initialized flag is set as soon as the SDK call returns, not when its result arrives.
 */
package ru.belnolor.app.utils

import android.app.Application
import ru.belnolor.sberpay.domain.interactor.SberPayConfigurator
import spay.sdk.SPaySdkApp
import spay.sdk.SPaySdkInitConfig
import spay.sdk.api.InitializationResult
import spay.sdk.api.SPayHelperConfig
import spay.sdk.api.SPayStage

class SberPayConfiguratorImpl(
    private val application: Application
) : SberPayConfigurator {

    /**
     * Stays true after a ConfigError result too, since nothing resets it.
     */
    private var initialized = false

    override fun isInitialized(): Boolean = initialized

    override fun initialize(
        initializationError: (String) -> Unit,
        initializationSuccess: () -> Unit
    ) {
        val sberPayConfig = SPaySdkInitConfig(
            application = application,
            stage = SPayStage.Prod,
            helperConfig = SPayHelperConfig(
                openApiUrl = emptyList()
            ),
            isSmsAutoReadingEnabled = false
        ) { result -> handleInitResult(initializationError, initializationSuccess, result) }

        SPaySdkApp.getInstance().initialize(sberPayConfig)
        initialized = true
    }

    private fun handleInitResult(
        initializationError: (String) -> Unit,
        initializationSuccess: () -> Unit,
        result: InitializationResult
    ) {
        when (result) {
            InitializationResult.Success -> initializationSuccess()
            is InitializationResult.ConfigError -> initializationError(result.message)
        }
    }
}
