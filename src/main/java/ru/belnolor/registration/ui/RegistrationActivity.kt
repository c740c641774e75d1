/*
 * Hosts the registration flow and starts it from the current profile. In onInitialCreate the
 * profile status picks the first fragment through RegistrationRouterImpl.fragmentFor, and that
 * fragment replaces the contents of container R.id.F. Each onCreate also launches a coroutine that
 * requests the user location, and onDestroy cancels it. Koin supplies the interactors, and the
 * screenModules and screenPlugins overrides hand the feature module and router plugin to
 * DeliBaseActivity.
 */
package ru.belnolor.registration.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.registration.R
import ru.belnolor.registration.di.RegistrationFeatureModule
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.navigation.RegistrationRouter
import ru.belnolor.registration.navigation.RegistrationRouterImpl
import ru.belnolor.registration.navigation.builder.AgreementFromRegistrationFragmentBuilder
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.coroutine.launchWithDefaults
import timber.log.Timber

class RegistrationActivity : DeliBaseActivity(R.layout.a) {

    private val profileInteractor: GetProfileInteractor by inject()
    private val userLocationInteractor: UserLocationInteractor by inject()
    private val agreementBuilder: AgreementFromRegistrationFragmentBuilder by inject()

    /**
     * Lazy, with lambdas, so the Koin lookups for the qualified dispatcher and the router happen
     * only when the plugin calls them.
     */
    private val routerScreenPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<RegPath>>(TypeQualifier(RegPath::class)) },
            { get<RegistrationRouter>() }
        )
    }

    /**
     * Both lambdas point the feature module at this activity and at container F, the same
     * container filled in onInitialCreate.
     */
    private val featureModules = listOf(
        RegistrationFeatureModule.createModule(
            { this },
            { R.id.F }
        )
    )

    private var coroutineJob: Job? = null

    override val screenModules get() = featureModules

    override val screenPlugins get() = listOf(routerScreenPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()

        // If there is no profile or no user data, the flow starts at NEED_BASE_INFO.
        val profileStatus = profileInteractor.getProfile()?.userData?.status ?: ProfileStatus.NEED_BASE_INFO
        RegistrationRouterImpl.fragmentFor(
            profileStatus,
            agreementBuilder,
            profileInteractor.getProfile()?.uiData
        ).also {
            supportFragmentManager.replaceFragment(R.id.F, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any earlier job is cancelled first, so coroutineJob tracks only one location request.
        coroutineJob?.cancel()
        // Timber.Forest::e is passed as the second argument, a reference to an error-logging
        // function.
        coroutineJob = lifecycleScope.launchWithDefaults(
            {
                userLocationInteractor.getLocation()
            },
            Timber.Forest::e
        )
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the location request stops with the activity.
        coroutineJob?.cancel()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, RegistrationActivity::class.java),
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.a,
                    R.anim.b
                ).toBundle()
            )
        }
    }
}
