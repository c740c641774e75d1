/*
 * Hosts the authorization flow: the companion's start launches it with custom enter and exit
 * animations and puts the start params into the intent. In the base class's onInitialCreate hook,
 * the activity reads those params back and has the AuthPath coordinator open either the phone
 * screen or onboarding. Screen-scoped Koin modules and two plugins, a router and an SMS code
 * retriever, are handed to the base activity. The view model is initialised on every onCreate.
 */
package ru.belnolor.authorization.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.authorization.R
import ru.belnolor.authorization.di.AuthorizationFeatureModule
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetrieverScreenPlugin
import ru.belnolor.authorization.domain.code.sms_retriever.provider.CodeRetrieverProvider
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.authorization.navigation.AuthorizationRouter
import ru.belnolor.authorization.presentation.AuthorizationRootViewModel
import ru.belnolor.authorization_api.navigation.AuthStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.util.android.plugins.ScreenPlugin

class AuthorizationActivity :
    DeliBaseActivity(R.layout.activity_authorization) {

    companion object {

        /**
         * Params go into the intent through putParams so that withParams in onInitialCreate can
         * read them back.
         */
        fun start(context: Context, params: AuthStartParams) {
            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.activity_enter,
                R.anim.activity_exit
            )
            Intent(context, AuthorizationActivity::class.java)
                .putParams(params)
                .run { context.startActivity(this, options.toBundle()) }
        }
    }

    val viewModel: AuthorizationRootViewModel by viewModel()
    /**
     * Uses the same AuthPath type qualifier as the dispatcher in routerPlugin, so both resolve the
     * AuthPath-specific bindings.
     */
    private val coordinator: Coordinator<AuthPath> by inject(TypeQualifier(AuthPath::class))
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<AuthPath>>(TypeQualifier(AuthPath::class)) },
            { get<AuthorizationRouter>() }
        )
    }
    private val codeRetrieverPlugin by lazy {
        CodeRetrieverScreenPlugin(
            // The provider is resolved anew on every call
            smsCodeRetrieverLifecycle = { get<CodeRetrieverProvider>().getCodeRetriever() }
        )
    }
    private val featureModules =
        listOf(AuthorizationFeatureModule.module({ this }, { R.id.authorization_container }))

    override val screenModules: List<Module> get() = featureModules

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(routerPlugin, codeRetrieverPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()

        withParams<AuthStartParams> { handleStartParams(it) }
    }

    private fun handleStartParams(params: AuthStartParams) {
        val path = when (val dest = params.startDestination) {
            is AuthStartParams.Destination.Phone -> {
                // The flag is true only when no number was passed; for example, Phone(null)
                // becomes AuthPath.Phone(null, true).
                AuthPath.Phone(dest.number, dest.number == null)
            }
            is AuthStartParams.Destination.Onboarding -> AuthPath.Onboarding
        }
        coordinator.navigate(path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, which gives the base class its setup before the view
        // model starts.
        viewModel.onInit()
    }
}
