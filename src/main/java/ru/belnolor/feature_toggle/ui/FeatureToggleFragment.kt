/*
 * Full-height sheet screen for feature toggles, with its content built from
 * FeatureToggleFeatureModule and a titled dialog plugin. The view model is created lazily on first
 * access and then reacts to lifecycle events. Once the view is restored, the fragment carries out
 * the view model's commands: it shows a dialog through the plugin or restarts the app.
 */
package ru.belnolor.feature_toggle.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.feature_toggle.di.FeatureToggleFeatureModule
import ru.belnolor.feature_toggle.presentation.FeatureToggleViewCommand
import ru.belnolor.feature_toggle.presentation.FeatureToggleViewModel
import ru.belnolor.util.android.extensions.restartApp

internal class FeatureToggleFragment : DeliSheetFragment(
    heightMode = SingleSheetFragment.HeightMode.Full
) {

    companion object {

        fun newInstance(): Fragment = FeatureToggleFragment()
    }

    // Resolved through Koin and registered as an observer of the fragment lifecycle
    @OptIn(KoinInternalApi::class)
    override val viewModel: FeatureToggleViewModel by lazy {
        val model = resolveViewModel(
            FeatureToggleViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
        // The lazy block runs only once, so the model is added as an observer a single time even
        // though viewModel is read repeatedly.
        lifecycle.addObserver(model)
        model
    }

    private val plugin by lazy {
        // The context lambda is read each time it is needed, so it gives null once the fragment is
        // detached rather than holding a stale context.
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Titled
        )
    }

    /**
     * The getter builds a new module list on every read instead of caching one.
     */
    override val bottomItems
        get() = listOf(FeatureToggleFeatureModule.createModule())

    override val extraPlugins
        get() = listOf(plugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Tied to viewLifecycleOwner, so the subscription ends with the view and is set up again
        // on the next restore; null commands are skipped.
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is FeatureToggleViewCommand.ShowDialog -> plugin.showDialog(command.data, command.clickAction)
                is FeatureToggleViewCommand.AppRestart -> context?.restartApp()
            }
        }
    }
}
