/*
 * Hosts the camera step of the review flow and turns its view model's commands into screen
 * changes. Start params are read lazily from the launching intent and passed to the view model
 * that Koin provides. When they are missing, the activity finishes in onBeforeCreate. On initial
 * creation the view model is asked for the camera. Its commands then show the camera fragment,
 * show sheet dialogs through the dialog plugin, or close the activity.
 */
package ru.belnolor.camera_review.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.camera.ui.CameraFragment
import ru.belnolor.camera.ui.HandleVolumeKeyActivity
import ru.belnolor.camera_review.di.CameraReviewFeatureModule
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.camera_review.presentation.host.ReviewCameraHostViewCommand
import ru.belnolor.camera_review.presentation.host.ReviewCameraHostViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.core.navigation.finishIfNoParams
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.replaceFragmentOfClass
import ru.belnolor.camera.R as CameraR
import ru.belnolor.belnolor_core.R as CoreR

internal class ReviewCameraHostActivity : HandleVolumeKeyActivity() {

    private val startParams: ReviewFlowCameraStartParams? by lazy { getParamsFromActivity() }

    /**
     * The parameters lambda runs only when the view model is first needed, so startParams is
     * resolved at that point.
     */
    private val viewModel: ReviewCameraHostViewModel by viewModel(parameters = { parametersOf(startParams) })

    /**
     * Lazy, so the plugin is built on first use with this activity as its context. When the
     * sheet's dialog stack runs empty, it asks the view model to exit.
     */
    private val dialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { this as Context },
            style = DialogStyle.Sheet,
            onReachedStackEnd = viewModel::onExitRequested
        )
    }

    /**
     * Created once, so screenModules returns the same list on every read.
     */
    private val koinModules = listOf(
        CameraReviewFeatureModule.createModule()
    )

    override val screenModules get() = koinModules

    override val screenPlugins get() = listOf(dialogPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        viewModel.onCameraRequested()
    }

    override fun onBeforeCreate() {
        super.onBeforeCreate()
        // Closes the screen straight away when the intent carried no start params, because the
        // view model is built from them.
        finishIfNoParams(startParams)
    }

    override fun finish() {
        super.finish()
        // Every call to finish uses the core exit animation unless a later call replaces it.
        overridePendingTransition(0, CoreR.anim.activity_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.commandEvent.observeNotNull(this) { handleViewCommand(it) }
    }

    private fun handleViewCommand(command: ReviewCameraHostViewCommand) = when (command) {
        is ReviewCameraHostViewCommand.ShowCamera -> supportFragmentManager.replaceFragmentOfClass(
            CameraR.id.fragment_container,
            CameraFragment::class,
            paramsToBundle(command.params)
        )
        is ReviewCameraHostViewCommand.ShowDialog -> dialogPlugin.showItems(command.uiData, command.clickAction)
        is ReviewCameraHostViewCommand.Exit -> {
            finish()
            // Runs after finish(), so this fade pair replaces the exit animation that finish()
            // just set.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            params: ReviewFlowCameraStartParams
        ): Intent {
            // Attaches the start params to the intent that this activity reads through
            // startParams.
            return Intent(context, ReviewCameraHostActivity::class.java).putParams(params)
        }
    }
}
