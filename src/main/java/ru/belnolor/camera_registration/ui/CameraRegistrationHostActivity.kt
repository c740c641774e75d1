/*
 * Hosts the camera registration flow in one activity. It supplies a feature DI module built from
 * lambdas that return the activity itself and its container view id, plus a router plugin that
 * resolves the path dispatcher and router from Koin. On initial creation it reads the start params
 * from its intent and asks the coordinator to open the first path. Cancelling publishes a Cancel
 * result through the injected publisher and finishes the activity.
 */
package ru.belnolor.camera_registration.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.di.CameraRegistrationFeatureModule
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultPublisher
import ru.belnolor.camera_registration.navigation.CameraRouter
import ru.belnolor.camera_registration.navigation.RegistrationCameraPath
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity

internal class CameraRegistrationHostActivity : DeliBaseActivity(R.layout.activity_camera_registration_host),
    FinishableActivity {

    private val resultPublisher: CameraRegistrationResultPublisher by inject()
    /**
     * The coordinator is looked up under a TypeQualifier built from RegistrationCameraPath, the
     * same qualifier resolvePathDispatcher passes to get.
     */
    private val coordinator: Coordinator<RegistrationCameraPath> by inject(TypeQualifier(RegistrationCameraPath::class))
    /**
     * Built once on first read, so every read of screenPlugins returns a list holding the same
     * plugin instance.
     */
    private val routerPlugin by lazy { createRouterPlugin(this) }

    /**
     * The lambdas are handed to the module instead of values, so the activity and container id are
     * only read when the module invokes them.
     */
    override val screenModules = listOf(
        CameraRegistrationFeatureModule.create(
            { activityOf(this) },
            { containerId() }
        )
    )
    override val screenPlugins
        get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The start params are read as CameraRegistrationStartParams and passed to
        // navigateToStart, which picks the first path.
        withParams { params: CameraRegistrationStartParams -> navigateToStart(this, params) }
    }

    // Publishes a cancel result and closes the screen.
    override fun finishWithNoResult() {
        lifecycleScope.launch {
            resultPublisherOf(this@CameraRegistrationHostActivity).publish(CameraRegistrationResult.Cancel)
        }
        // finish() runs right after launch returns, without waiting for publish to complete.
        finish()
    }

    companion object {

        fun createIntent(context: Context, params: CameraRegistrationStartParams): Intent =
            Intent(context, CameraRegistrationHostActivity::class.java).putParams(params)

        /**
         * Companion helpers take the activity as an argument to reach its private members.
         */
        private fun resultPublisherOf(activity: CameraRegistrationHostActivity): CameraRegistrationResultPublisher =
            activity.resultPublisher

        // With onboarding data the flow starts at the root, otherwise directly at photo taking.
        private fun navigateToStart(activity: CameraRegistrationHostActivity, params: CameraRegistrationStartParams) {
            activity.coordinator.navigate(if (params.onBoarding != null) RegistrationCameraPath.Root(params) else RegistrationCameraPath.PhotoTake(params, false))
        }

        private fun createRouterPlugin(activity: CameraRegistrationHostActivity): RouterScreenPlugin<RegistrationCameraPath> =
            RouterScreenPlugin(
                { resolvePathDispatcher(activity) },
                { resolveRouter(activity) }
            )

        private fun resolvePathDispatcher(activity: CameraRegistrationHostActivity): PathDispatcher<RegistrationCameraPath> =
            activity.get(TypeQualifier(RegistrationCameraPath::class))

        private fun resolveRouter(activity: CameraRegistrationHostActivity): Router<RegistrationCameraPath> =
            activity.get<CameraRouter>()

        private fun activityOf(activity: CameraRegistrationHostActivity): CameraRegistrationHostActivity = activity

        /**
         * The container view id that the feature module receives through its second lambda.
         */
        private fun containerId(): Int = R.id.container
    }
}
